/*
 * Shows a searchable list of employers, each with a switch that allots or unallots that employer's
 * vendor user to one requirement through a remote procedure call. The constructor copies the full
 * list into a second list, and binding, counting and both calls read that second list. filter
 * rebuilds the second list from the full one. Toggling a switch checks the network, then posts the
 * matching procedure with the requirement ID and the item's ID, and on reply updates the item's
 * allotted flag in place.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.model.Employer;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamMemberAllottedListAdapter extends RecyclerView.Adapter<TeamMemberAllottedListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Full list as passed in; filter reads it but never changes it.
     */
    private ArrayList<Employer> arrData;
    /**
     * Visible subset that every position refers to; it holds the same Employer objects as arrData,
     * so a flag change shows in both.
     */
    ArrayList<Employer> _arrEmployerFilter;
    /**
     * Requirement the switches allot to, sent as RequirementID in each call.
     */
    String ReqID;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandName;
        Switch switchIsAllot;

        public MyViewHolder(View view) {
            super(view);
            tvBrandName = view.findViewById(R.id.tvBrandName);
            switchIsAllot = view.findViewById(R.id.switchIsAllot);
        }
    }


    /**
     * The context is kept as an Activity because both calls cast it back to show the progress
     * dialog and to build the Retrofit client.
     */
    public TeamMemberAllottedListAdapter(Activity mContext, ArrayList<Employer> arrDataMain,
                                            String ID) {
        this.mContext = mContext;
        this.arrData = arrDataMain;
        _arrEmployerFilter = new ArrayList<Employer>();
        // Starts with every item visible, so the first bind shows the whole list.
        _arrEmployerFilter.addAll(arrData);
        ReqID = ID;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_team_member_switchbtn_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the string "1", in any case, turns the switch on; "0" or any other value leaves it
        // off.
        if (_arrEmployerFilter.get(position).getIsAlloted().equalsIgnoreCase("1")) {
            holder.switchIsAllot.setChecked(true);
        } else {
            holder.switchIsAllot.setChecked(false);
        }
        holder.tvBrandName.setText(_arrEmployerFilter.get(position).getBrandName());

        // A new listener is set on every bind, so a toggle acts on the item now bound to this
        // holder.
        holder.switchIsAllot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only while the switch is visible on screen, so checked changes made while
                // the row is not shown send no request.
                if (holder.switchIsAllot.isShown()) {
                    System.out.println("Called switch hahahhaha");
                    // Checked sends the assign call and unchecked sends the unassign call. Without
                    // a network only a toast appears, and the switch keeps its new state.
                    if (isChecked) {
                        if (Utility.isNetworkAvailable(mContext)) {
                            mRequirementRecruiter_Assign(position);

                        } else {
                            Toast.makeText(mContext, "Please check internet connection!",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (Utility.isNetworkAvailable(mContext)) {
                            mRequirementRecruiter_Unassign(position);

                        } else {
                            Toast.makeText(mContext, "Please check internet connection!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on brand name, using the default locale. For example, with
     * brands "Acme" and "Zeta", "AC" becomes "ac" and keeps only "Acme"; an empty string brings
     * back both.
     */
    public void filter(String charText) {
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
        // Redraws all rows because the visible list may have shrunk or grown.
        notifyDataSetChanged();
    }


    /**
     * Builds a RequirementRecruiter_Assign request with two arguments: RequirementID from ReqID,
     * and VendorUserID from the visible item at pos. It sends the request asynchronously while a
     * progress dialog is shown.
     */
    private void mRequirementRecruiter_Assign(final int pos) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("RequirementRecruiter_Assign");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(ReqID);
        args.add(kvObject2);
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("VendorUserID");
        kvObject3.setValue(_arrEmployerFilter.get(pos).getID());
        args.add(kvObject3);
        requestList.setArgs(args);
        Utility.runProgressDialog((Activity) mContext);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI((Activity) mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Closes the dialog first, so it is dismissed even if the update below throws.
                Utility.stopProgressDialog();
                try {
                    // Sets the flag to "1" on any reply without reading the body; the switch
                    // already shows the new state, so no redraw is requested.
                    _arrEmployerFilter.get(pos).setIsAlloted("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On a network failure the flag is left unchanged while the switch stays as the
                // user set it.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }


    /**
     * Mirror of the assign call for RequirementRecruiter_Unassign, with the same two arguments; a
     * reply sets the flag back to "0".
     */
    private void mRequirementRecruiter_Unassign(final int pos) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("RequirementRecruiter_Unassign");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(ReqID);
        args.add(kvObject2);
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("VendorUserID");
        kvObject3.setValue(_arrEmployerFilter.get(pos).getID());
        args.add(kvObject3);
        requestList.setArgs(args);
        Utility.runProgressDialog((Activity) mContext);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI((Activity) mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                try {
                    _arrEmployerFilter.get(pos).setIsAlloted("0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the visible list, so filtering changes how many rows appear.
        return _arrEmployerFilter.size();
    }
}
