/*
 * Lists to-do entries with requirement, candidate, remarks and due date, and lets the user mark
 * one as done through a remote procedure. The host Activity supplies the rows, says whether they
 * are completed and which page opened the list, and must implement RefreshCallBack. Marking an
 * entry as done picks the procedure and key by that page and sends the entry's ID. On reply it
 * asks the host to refresh rather than changing the list here.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.interfaces.RefreshCallBack;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.TodoList;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodoListAdapter extends RecyclerView.Adapter<TodoListAdapter.MyViewHolder> {

    /**
     * strShowCompleted is "1" when the rows are completed ones; strComeFrom picks the procedure
     * and argument key.
     */
    private String strShowCompleted, strComeFrom = "";
    private Context mContext;
    private ArrayList<TodoList> data;
    /**
     * Host told to reload after any mark-as-done reply.
     */
    private RefreshCallBack _callback;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRequirementName, tvCandidateName, tvActionRemarks, tvDueOn;
        LinearLayout llMarkasDone;
        public MyViewHolder(View view) {
            super(view);
            tvRequirementName = view.findViewById(R.id.tvRequirementName);
            tvCandidateName = view.findViewById(R.id.tvCandidateName);
            tvActionRemarks = view.findViewById(R.id.tvActionRemarks);
            tvDueOn = view.findViewById(R.id.tvDueOn);
            llMarkasDone = view.findViewById(R.id.llMarkasDone);
        }
    }

    public TodoListAdapter(Activity mContext, ArrayList<TodoList> arr, String strShow, String comeFrom) {
        this.mContext = mContext;
        strShowCompleted = strShow;
        // Casts the Activity, so one that does not implement RefreshCallBack throws
        // ClassCastException here.
        this._callback = (RefreshCallBack) mContext;
        this.data = arr;
        strComeFrom = comeFrom;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_todo_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvRequirementName.setText(data.get(position).getRequirement());
        holder.tvCandidateName.setText(data.get(position).getCandidate());
        holder.tvActionRemarks.setText(data.get(position).getActionRemarks());
        holder.tvDueOn.setText("Due On: " + data.get(position).getDueon());

        // Completed entries hide the mark-as-done control; any other value shows it.
        if (strShowCompleted.equalsIgnoreCase("1")) {
            holder.llMarkasDone.setVisibility(View.GONE);
        } else {
            holder.llMarkasDone.setVisibility(View.VISIBLE);
        }

        // Sends the ID of the entry at the bound position when the control is tapped.
        holder.llMarkasDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestForMarkAsDone(data.get(position).getID());
            }
        });
    }

    /**
     * For "EmployerPage" in any case it calls SetToDoCompleteEmployerUser with key ECID; every
     * other source calls SetToDoComplete with key CCID. For example, comeFrom "employerpage" with
     * ID "42" sends ECID=42 to the employer procedure.
     */
    public void mRequestForMarkAsDone(String ID) {
        RequestArgument requestList = new RequestArgument();
        if (strComeFrom.equalsIgnoreCase("EmployerPage")) {
            requestList.setProc("SetToDoCompleteEmployerUser");
        } else {
            requestList.setProc("SetToDoComplete");
        }
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject2 = new KeyValueObject();

        if (strComeFrom.equalsIgnoreCase("EmployerPage")) {
            kvObject2.setKey("ECID");
        } else {
            kvObject2.setKey("CCID");
        }


        kvObject2.setValue(ID);
        args.add(kvObject2);

        requestList.setArgs(args);
        Utility.runProgressDialog((Activity) mContext);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI((Activity) mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog is closed before the callback, so it goes away even if the refresh
                // throws.
                Utility.stopProgressDialog();
                try {
                    // Any reply triggers the refresh without reading the body; the list only
                    // changes when the host supplies new data.
                    _callback.actionRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On failure no refresh happens and the entry stays in the list.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
