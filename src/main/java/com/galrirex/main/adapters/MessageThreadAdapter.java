/*
 * Binds each Message_user of the given list to a row by position, copying four of its fields
 * straight into text views with no formatting or parsing. The adapter keeps the caller's list
 * object itself, so new messages appear only after the caller changes that list and notifies the
 * adapter. No row layout depends on who sent the message; every message uses row_message_thread.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.model.Message_user;

import java.util.ArrayList;

/**
 * Shows the messages of one conversation, one row per message with sender, text, time and read
 * status.
 */
public class MessageThreadAdapter extends RecyclerView.Adapter<MessageThreadAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Message_user> arrData;

    public MessageThreadAdapter(Activity _activity, ArrayList<Message_user> _arrUser) {
        this.mContext = _activity;
        this.arrData = _arrUser;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvFromUser, tvMessage, tvTime, tvReadStatus;

        public MyViewHolder(View view) {
            super(view);
            tvFromUser = view.findViewById(R.id.tvFromUser);
            tvMessage = view.findViewById(R.id.tvMessage);
            tvTime = view.findViewById(R.id.tvTime);
            tvReadStatus = view.findViewById(R.id.tvReadStatus);
        }
    }

    @Override
    public MessageThreadAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message_thread, parent, false);
        return new MessageThreadAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MessageThreadAdapter.MyViewHolder holder, final int position) {
        final Message_user data = arrData.get(position);

        holder.tvFromUser.setText(data.getFromUser());
        holder.tvMessage.setText(data.getMessage());
        // The time is shown exactly as the created-on string arrives, with no date conversion.
        holder.tvTime.setText(data.getCreatedOn());
        // Read status is likewise shown as the model's raw text.
        holder.tvReadStatus.setText(data.getReadStatus());
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }
}
