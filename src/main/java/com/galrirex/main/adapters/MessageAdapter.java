/*
 * Shows message conversations in a RecyclerView and supports a live name search. The adapter keeps
 * two lists. The caller's full list is the source, and a separate display list holds the rows that
 * match the current search. filter() rebuilds the display list from the full list. Binding and the
 * item count both read only the display list. Tapping a row opens that conversation's thread
 * screen, passing its ID, its name and whether it is a team.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.MessageThreadActivity;
import com.galrirex.main.model.Message_user;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    /**
     * Holds the rows actually on screen. Every position handed to the adapter indexes this list,
     * not arrData.
     */
    ArrayList<Message_user> _arrUserFilter;
    /**
     * The unfiltered source, and the only list that filter() reads from.
     */
    private ArrayList<Message_user> arrData;
    private Context mContext;

    public MessageAdapter(Activity _activity, ArrayList<Message_user> _arrUser) {
        this.mContext = _activity;
        this.arrData = _arrUser;
        _arrUserFilter = new ArrayList<>();
        // Starts out showing every user. This is a snapshot, so users added to arrData later
        // appear only after filter() runs again.
        _arrUserFilter.addAll(arrData);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvLastMessaage, tvTime, tvCount;
        LinearLayout llProduct;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvLastMessaage = view.findViewById(R.id.tvLastMessaage);
            tvTime = view.findViewById(R.id.tvTime);
            tvCount = view.findViewById(R.id.tvCount);
            llProduct = view.findViewById(R.id.llProduct);
        }
    }


    @Override
    public MessageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message, parent, false);
        return new MessageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MessageAdapter.MyViewHolder holder, final int position) {

        // Marked final so the click listener below can use this row's user.
        final Message_user data = _arrUserFilter.get(position);

        holder.tvName.setText(data.getName());
        holder.tvLastMessaage.setText(data.getLastMessage());
        holder.tvTime.setText(data.getLastCreatedOn());
        holder.tvCount.setText(data.getUnreadCount());

        // Hides the badge when the unread count is "0" or empty. INVISIBLE keeps its space, so the
        // row layout does not shift.
        if (data.getUnreadCount().equalsIgnoreCase("0") || data.getUnreadCount().equalsIgnoreCase(""))
            holder.tvCount.setVisibility(View.INVISIBLE);
        else
            holder.tvCount.setVisibility(View.VISIBLE);


        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", data.getID());
                bundle.putString("Name", data.getName());
                // The team flag is sent as the string "1" or "0", not as a boolean extra.
                bundle.putString("IsTeam", data.isTeam()?"1":"0");
                Utility.doStartActivityWithoutFinishBundle((Activity) mContext, MessageThreadActivity.class, bundle, "right");
            }
        });
    }

    // Shows only the users whose name contains the given text; empty text shows all
    public void filter(String charText) {

        // Lowercasing both the query and each name makes the match case-insensitive.
        String s = charText.toLowerCase(Locale.getDefault());
        _arrUserFilter.clear();

        if (s.length() == 0)
            _arrUserFilter.addAll(arrData);
        else {
            // Substring match anywhere in the name: "an" keeps both "Anand" and "Joanna". Matching
            // users keep their order from arrData.
            for (final Message_user wp : arrData) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(s)) {
                    _arrUserFilter.add(wp);
                }
            }
        }
        // Redraws the whole list, because any number of rows may have been added or removed.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return _arrUserFilter.size();
    }
}
