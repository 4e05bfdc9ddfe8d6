/*
 * Shows employer brand names in a list that can be narrowed by name, and hands the tapped Employer
 * to the hosting activity through EmployerDataCallBack. Like CallQAAdapter, it keeps the full list
 * and a filtered copy of the same references, and positions index the filtered copy.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.interfaces.EmployerDataCallBack;
import com.galrirex.main.model.Employer;

import java.util.ArrayList;
import java.util.Locale;

public class CouponCodeListAdapter extends RecyclerView.Adapter<CouponCodeListAdapter.MyViewHolder> {

    //region Initialization
    private Context mContext;
    private ArrayList<Employer> arrData;
    EmployerDataCallBack callBack;
    ArrayList<Employer> _arrEmployerFilter;
    //endregion

    public CouponCodeListAdapter(Activity activity, ArrayList<Employer> arrDataMain) {
        this.mContext = activity;
        // The activity must implement EmployerDataCallBack, or this cast throws
        // ClassCastException.
        this.callBack = (EmployerDataCallBack)activity;
        this.arrData = arrDataMain;
        _arrEmployerFilter = new ArrayList<>();
        // Starts by showing every employer.
        _arrEmployerFilter.addAll(arrData);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_coupon_code_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tvBrandName.setText(_arrEmployerFilter.get(position).getBrandName());
        holder.tvBrandName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the object from the filtered list, so the item the user sees is the one
                // delivered.
                callBack.selectedEmployerData(_arrEmployerFilter.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return _arrEmployerFilter.size();
    }

    /**
     * charText must not be null. Matching ignores case under the default locale and checks
     * substrings of the brand name; for example, "ab" keeps "Abc" and "Cab", and an empty query
     * restores every employer.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        _arrEmployerFilter.clear();
        if (charText.length() == 0) {
            _arrEmployerFilter.addAll(arrData);
        } else {
            for (Employer wp : arrData) {

                if (wp.getBrandName().toLowerCase(
                        Locale.getDefault())
                        .contains(charText)) {
                    _arrEmployerFilter.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandName;

        public MyViewHolder(View view) {
            super(view);
            tvBrandName = view.findViewById(R.id.tvBrandName);
        }
    }
}
