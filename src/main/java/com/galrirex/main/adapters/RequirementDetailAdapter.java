/*
 * Inflates row_text for a row and binds nothing into it. getItemCount is fixed at zero, so
 * RecyclerView never creates or binds a row and the list stays empty. Rows would appear only if
 * the count returned more than zero, and they would show the layout's own text.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrirex.main.R;

/**
 * Adapter of RequirementDetailActivity. Its caller passes only the activity and no data, so it
 * has no rows.
 */
public class RequirementDetailAdapter extends RecyclerView.Adapter<RequirementDetailAdapter.MyViewHolder> {
    private Activity mContext;

    public RequirementDetailAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Zero regardless of anything passed in, since the adapter holds no data list.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }
}
