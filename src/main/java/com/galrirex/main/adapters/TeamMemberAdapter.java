/*
 * Displays a plain list of strings, one per row, in the tvBrandName text view of the
 * row_coupon_code_list layout. The list is held by reference, so changes made by the caller show
 * only after the adapter is notified.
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

import java.util.ArrayList;

public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> arrData;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandName;

        public MyViewHolder(View view) {
            super(view);
            tvBrandName = view.findViewById(R.id.tvBrandName);
        }
    }

    public TeamMemberAdapter(Activity activity, ArrayList<String> arrDataMain) {
        mContext = activity;
        arrData = arrDataMain;
    }

    @Override
    public TeamMemberAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflating recycler item view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_code_list, parent, false);

        return new TeamMemberAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TeamMemberAdapter.MyViewHolder holder, final int position) {
        // Each row shows the string at its position unchanged; getItemCount reads the same list,
        // so positions match entries one to one.
        holder.tvBrandName.setText(arrData.get(position));
    }


    @Override
    public int getItemCount() {
        return arrData.size();
    }


}
