/*
 * Lists saved interview entries held as Comm objects, showing mode, follow-up stamp, venue and
 * contact person for each. A tap hands that entry, its requirement ID and the requirement map ID
 * given to the constructor to EditInterviewActivity, then closes the current screen. The context
 * must be an Activity because the click path casts it to set the transition and finish.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.EditInterviewActivity;
import com.galrirex.main.model.Comm;

import java.util.ArrayList;

public class SavedAddressAdapter extends RecyclerView.Adapter<SavedAddressAdapter.MyViewHolder> {


    private Context mContext;
    ArrayList<Comm> _savedAddress;
    /**
     * The same for every row; passed unchanged to the edit screen on any tap.
     */
    String RequirementMapID;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvInterviewMode;
        TextView tvFollowUp;
        TextView tvVenueRemark;
        TextView tvContactPerson;
        LinearLayout llRoot;

        public MyViewHolder(View view) {
            super(view);
            tvInterviewMode = view.findViewById(R.id.tvInterviewMode);
            tvFollowUp = view.findViewById(R.id.tvFollowUp);
            tvVenueRemark = view.findViewById(R.id.tvVenueRemark);
            tvContactPerson = view.findViewById(R.id.tvContactPerson);
            llRoot = view.findViewById(R.id.llRoot);
        }
    }

    public SavedAddressAdapter(Activity activity, ArrayList<Comm> _Address, String reqMapID) {
        mContext = activity;
        _savedAddress = _Address;
        RequirementMapID = reqMapID;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_107_saved_address, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvInterviewMode.setText(_savedAddress.get(position).getInterviewMode());
        holder.tvFollowUp.setText(_savedAddress.get(position).getFollowDatestamp());
        holder.tvVenueRemark.setText(_savedAddress.get(position).getInterviewVenue());
        holder.tvContactPerson.setText(_savedAddress.get(position).getInterviewContactPerson());

        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, EditInterviewActivity.class);
                intent.putExtra("HeaderString", "Edit Interview2");
                intent.putExtra("RequirementMapID", RequirementMapID);
                // Passes the whole Comm entry as an extra, which compiles only because Comm is
                // Serializable or Parcelable.
                intent.putExtra("Data", _savedAddress.get(position));
                intent.putExtra("RequirementID", _savedAddress.get(position).getRequirementID());
                // overridePendingTransition has to follow startActivity for the slide-up animation
                // to apply, and finish then removes this screen, so Back from the edit screen does
                // not return to this list.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                ((Activity) mContext).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return _savedAddress.size();
    }

}
