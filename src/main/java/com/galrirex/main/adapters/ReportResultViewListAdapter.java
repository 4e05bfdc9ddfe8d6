/*
 * Shows Employer brand names in a list that can be narrowed by a search string. The constructor
 * keeps the caller's list as the source and copies it once into _arrEmployerFilter, which is what
 * rows and the item count read; filter rebuilds that copy from the source and redraws.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galrirex.main.R;
import com.galrirex.main.model.Employer;

import java.util.ArrayList;
import java.util.Locale;

public class ReportResultViewListAdapter extends RecyclerView.Adapter<ReportResultViewListAdapter.MyViewHolder> {


    private Context mContext;
    private ArrayList<Employer> arrData;
    /**
     * Current visible subset; positions passed to onBindViewHolder index this list, not arrData.
     */
    ArrayList<Employer> _arrEmployerFilter;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        WebView wv;

        public MyViewHolder(View view) {
            super(view);
            wv = view.findViewById(R.id.wv);
        }
    }

    public ReportResultViewListAdapter(Activity activity, ArrayList<Employer> arrDataMain) {
        mContext = activity;
        arrData = arrDataMain;
        _arrEmployerFilter = new ArrayList<>();
        _arrEmployerFilter.addAll(arrData);
    }

    @Override
    public ReportResultViewListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflating recycler item view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_report_row, parent, false);

        return new ReportResultViewListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ReportResultViewListAdapter.MyViewHolder holder, final int position) {
        // The brand name is placed inside an HTML body as is, so the WebView renders any markup it
        // contains.
        holder.wv.loadDataWithBaseURL(null, "<html><body>"+_arrEmployerFilter.get(position).getBrandName()+"</body></html>", "text/html", "UTF-8", null);
    }

    // Filters the list by brand name
    public void filter(String charText) {

        // Matching is a case-insensitive substring test under the default locale: "ac" keeps
        // "Acme" because "acme" contains it. A zero-length string restores the whole source list.
        charText = charText.toLowerCase(Locale.getDefault());
        _arrEmployerFilter.clear();


        if (charText.length() == 0) {
            _arrEmployerFilter.addAll(arrData);
        } else {
            for (Employer wp : arrData) {
                if (wp.getBrandName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    _arrEmployerFilter.add(wp);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return _arrEmployerFilter.size();
    }

}
