/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its
 * reports. Every group and child lookup goes through the title list first and then the map. Each
 * title must therefore be a key in the map, because get returns null for a missing key and the
 * following size or get call then throws. Rows are recycled and only their text is replaced.
 */
package com.galrirex.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.model.Report;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Report types as groups and their reports as children, in the order of the title list, so the
 * positions match the caller's grouped data.
 */
public class ReportExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> expandableListTitle;
    private LinkedHashMap<String, List<Report>> expandableListDetail;

    public ReportExpandableAdapter(Context context, List<String> expandableListTitle,
                                   LinkedHashMap<String, List<Report>> expandableListDetail) {
        this.mContext = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: titles [A, B] with B mapped to three reports give 3 for group position 1.
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions; with hasStableIds returning false, the list does not use them
        // to follow items across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled group row, so inflation happens only the first time
        // and later calls just relabel it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_report_group, parent, false);
        }
        TextView tvGroupName = convertView.findViewById(R.id.tvGroupName);
        tvGroupName.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_report_child, parent, false);
        }
        TextView tvReportName = convertView.findViewById(R.id.tvReportName);
        // Child rows show only the Report's getReport text; other fields of the report are not
        // displayed.
        tvReportName.setText(((Report) getChild(groupPosition, childPosition)).getReport());
        return convertView;
    }

    // Children must be selectable, or the activity's child click listener is never called
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
