/*
 * Shows a profile and offers logout and password change. On first view creation, if the network is
 * reachable, it calls the server's "GetProfile" procedure with no arguments and copies the first
 * returned row's name, mobile and email into three text views. The two clickable rows each open
 * their dialog.
 */
package com.galrirex.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.dialogs.ForgotPasswordDialog;
import com.galrirex.main.dialogs.LogoutDialog;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardFragment extends Fragment
{

    private View rootView;
    private TextView tvName,tvEmail,tvMobile;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run once per fragment instance. Later calls detach the cached view
        // from its old parent so Android can attach it to the new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if ((rootView.getParent()) != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initialiseView() {
        tvName=rootView.findViewById(R.id.tvName);
        tvEmail=rootView.findViewById(R.id.tvEmail);
        tvMobile=rootView.findViewById(R.id.tvMobile);

        // Without a network only a toast is shown, and this fragment does not try the fetch again.
        if(Utility.isNetworkAvailable(getActivity())) {
            mGetProfileDetails();
        }else {
            Toast.makeText(getActivity(),"Please check internet connection!",Toast.LENGTH_SHORT).show();
        }
        //log logout
        rootView.findViewById(R.id.llLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout is sent to the log request before LogoutDialog is created.
                Utility.getUtilityInstance().mRequestForLogs(getActivity(),Utility.getUtilityInstance().STR_LOGOUT_LOG_MSG,Utility.getUtilityInstance().STR_LOGOUT_LOG_URL);
                new LogoutDialog(getActivity());
            }
        });
        rootView.findViewById(R.id.llChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ForgotPasswordDialog(getActivity());
            }
        });
    }

    private void mGetProfileDetails() {
        // Blocks with a progress dialog that both callbacks close before doing anything else.
        Utility.runProgressDialog(getActivity());

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetProfile");
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);

        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                Utility.stopProgressDialog();
                try {
                    // A null body or unexpected data throws inside this try and is only printed,
                    // so the three views keep their layout text.
                    JSONArray jsonArray = new JSONArray(response.body().getData());

                    if (jsonArray.length() > 0)
                    {
                        // Only the first row of the first result set is used; any further rows are
                        // ignored.
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (jsonInnerArray.length() > 0)
                        {
                            JSONObject _object = jsonInnerArray.getJSONObject(0);
                            tvName.setText(_object.getString("Name"));
                            tvMobile.setText(_object.getString("Mobile"));
                            tvEmail.setText(_object.getString("Email"));
                            }
                        }
                    }catch(Exception e){
                    e.printStackTrace();
                   }

            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
                Utility.stopProgressDialog();
            }
        });
    }



}
