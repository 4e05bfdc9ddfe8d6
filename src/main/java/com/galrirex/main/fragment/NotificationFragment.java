/*
 * Shows the user's push notifications in a pull-to-refresh list. onCreateView inflates the layout
 * once and reuses it. initialiseView wires the refresh gesture and the list, then loads.
 * mGetAllNotification calls the "GetPushNotifications" procedure with no arguments and turns the
 * first result set into ActivityLogs rows for NotificationBellAdapter. When there are no rows, it
 * shows the blank placeholder instead.
 */
package com.galrirex.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.NotificationBellAdapter;
import com.galrirex.main.model.ActivityLogs;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {

    private View rootView;
    private RecyclerView llList;
    private LinearLayout llBlank;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Same reuse as the candidate list: the cached view is detached from its previous parent
        // before being returned, because a view may have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initialiseView() {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Pull to refresh reloads the notifications when online
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // A refresh while offline makes no request; it shows a toast and stops the spinner.
                if (Utility.isNetworkAvailable(getActivity()))
                    mGetAllNotification();
                else {
                    Toast.makeText(getActivity(), "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

        // The first load does not check the network, unlike a manual refresh; its failure callback
        // still closes the dialog.
        mGetAllNotification();
    }

    /**
     * Every call, including a pull-to-refresh, opens the blocking progress dialog. Both callbacks
     * close it.
     */
    private void mGetAllNotification() {
        Utility.runProgressDialog(getActivity());
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetPushNotifications");

        ApiCaller service =
                RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog and spinner are stopped before parsing, so they end even when parsing
                // throws.
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Any exception in this block, including one from a missing body or key, is
                    // only printed, and the list keeps what it showed before.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        ArrayList<ActivityLogs> arrLogs = new ArrayList<>();
                        if (jsonInnerArray.length() > 0) {
                            // Each row needs ID, Description, URL, CreatedOn and Title. A missing
                            // key stops the loop before an adapter is set.
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);


                                ActivityLogs logs = new ActivityLogs();


                                logs.setID(_object.getString("ID"));
                                logs.setDescription(_object.getString("Description"));
                                logs.setURL(_object.getString("URL"));
                                logs.setCreatedOn(_object.getString("CreatedOn"));
                                logs.setTitle(_object.getString("Title"));

                                arrLogs.add(logs);
                            }

                            NotificationBellAdapter _mAdapter = new NotificationBellAdapter(getActivity(), arrLogs);
                            llList.setAdapter(_mAdapter);
                            llList.invalidate();

                            llBlank.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);

                        } else {
                            // An empty first result set hides the list and shows the placeholder,
                            // without replacing the previous adapter.
                            llBlank.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                        }
                    } else {
                        llBlank.setVisibility(View.VISIBLE);
                        llList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // A failed call stops the spinner and the dialog, leaves the list unchanged and
                // shows no message.
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
                Utility.stopProgressDialog();
            }
        });
    }

}
