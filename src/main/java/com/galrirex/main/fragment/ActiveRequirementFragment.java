/*
 * Shows a list of requirements fetched from the server through a generic stored-procedure call
 * named "GetRequirements", with swipe-to-refresh and a floating button that opens a bottom-sheet
 * filter. onCreateView inflates the layout once and runs initialiseView, which wires the refresh
 * gesture and list, fires the first request and then sets up the floating button. Filter choices
 * live in public static strings that the inner FilterDialogInner reads and writes before calling
 * mRequestForRequirements again. Each successful response is parsed into RequirementDetailObject
 * rows and handed to a new MyOrderCurrentAdapter.
 */
package com.galrirex.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.activity.Cart.CouponCodeListActivity;
import com.galrirex.main.adapters.MyOrderCurrentAdapter;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.RequirementDetailObject;
import com.galrirex.main.model.RequirementType;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.MyRecyclerHideVisibleScroll;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveRequirementFragment extends Fragment {

    /**
     * Filter state shared by every instance and by the dialog; because the fields are static,
     * choices survive reopening the dialog and recreating the fragment, and Reset restores exactly
     * these initial values. strTypeRequire must stay a numeric string because it is passed to
     * Integer.parseInt when building the adapter.
     */
    public static String strBrandID = "-1", strRequirementTypeID = "-1", strTypeRequire = "0", strSearchText = "", strBrandName = "- Select Employer -";
    /**
     * Replaced with a fresh dialog on every tap of the floating button.
     */
    private FilterDialogInner dialog;
    private View rootView;
    private LinearLayout llBlank;
    private RecyclerView llList;
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;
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
    public void onResume() {
        System.out.println("Requirement Fragment onResume");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initialiseView and the first fetch run only once per
        // fragment instance; later calls reuse the same view and list instead of reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requirements_inner, container, false);
            // Any exception during setup is only logged, and the partly wired view is still
            // returned.
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reuse the cached view; detach it from its previous parent first
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Order matters: the refresh layout and list must exist before the first request, whose
     * callbacks touch them. The request is enqueued before mFabButtonController assigns fab, which
     * works because Retrofit delivers the callback later on the main thread, after this method has
     * finished.
     */
    private void initialiseView() {

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isLoading is false here so the blocking progress dialog is not shown on top of
                // the pull-to-refresh spinner.
                mSwipeRefreshLayout.setRefreshing(true);
                mRequestForRequirements(strBrandID, strRequirementTypeID, strTypeRequire, strSearchText, false);
            }
        });

        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

        // The first load passes literal "-1" for employer and requirement type, but the stored
        // type flag and search text, and shows the progress dialog.
        mRequestForRequirements("-1", "-1", strTypeRequire, strSearchText, true);
        mFabButtonController();

        // The scroll helper calls hide and show; hide slides the button below its resting place by
        // its own height plus 16 pixels, show returns it to zero offset.
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // For example, a button 56 pixels tall is moved down 72 pixels, just clear of its
                // resting position.
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }

    /**
     * Looks up the floating button container, its inner button and shadow, and plays the grow
     * animation on the container.
     */
    private void mFabButtonController() {

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow);
        fab = rootView.findViewById(R.id.myfab_main);
        fabBtn = rootView.findViewById(R.id.myfab_main_btn);
        fabShadow = rootView.findViewById(R.id.myfab_shadow);
        fab.startAnimation(animation);

        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor shows the dialog immediately; the requirement types for the
                // spinner come from MainActivity.arrRequirementType.
                dialog = new FilterDialogInner(getActivity(), MainActivity.arrRequirementType);
            }
        });
    }

    /**
     * Builds a RequestArgument naming the procedure plus six key/value arguments; strType is sent
     * as IsAllotted, and paging is fixed to Page_From 0 with PageSize 100. The strSearchText
     * parameter hides the static field of the same name.
     */
    private void mRequestForRequirements(String EmployerID, String RequirementTypeID, String strType,
                                         String strSearchText, final boolean isLoading) {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirements");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("EmployerID");
        kvObject2.setValue(EmployerID);
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("RequirementTypeID");
        kvObject3.setValue(RequirementTypeID);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("IsAllotted");
        kvObject4.setValue(strType);
        args.add(kvObject4);

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("SearchText");
        kvObject5.setValue(strSearchText);
        args.add(kvObject5);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("Page_From");
        kvObject6.setValue("0");
        args.add(kvObject6);

        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("PageSize");
        kvObject7.setValue("100");
        args.add(kvObject7);

        requestList.setArgs(args);

        // The progress dialog is started and stopped under the same isLoading flag in both
        // callbacks, so each shown dialog is dismissed.
        if (isLoading)
            Utility.runProgressDialog(getActivity());
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                if (isLoading)
                    Utility.stopProgressDialog();

                // The refresh spinner is stopped before the null-body check so a missing body does
                // not leave it spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }

                // Only code "200" is processed; any other code leaves the current list and
                // visibility unchanged.
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {

                        // The data field is a JSON string holding an array of arrays; rows are
                        // taken from the first inner array only. An empty outer or inner array
                        // shows the blank view instead.
                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        if (jsonArray.length() > 0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            ArrayList<RequirementDetailObject> arrRequirement = new ArrayList<>();
                            if (jsonInnerArray.length() > 0) {

                                llBlank.setVisibility(View.GONE);
                                llList.setVisibility(View.VISIBLE);
                                // The floating button is made visible in all three outcomes so the
                                // filter stays reachable even when nothing matched.
                                fab.setVisibility(View.VISIBLE);

                                for (int i = 0; i < jsonInnerArray.length(); i++) {

                                    // getString throws JSONException when a key is missing, which
                                    // abandons the whole parse and keeps the previous list on
                                    // screen.
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    RequirementDetailObject _data = new RequirementDetailObject();
                                    _data.setID(_object.getString("ID"));
                                    _data.setPosterIMG(_object.getString("PosterIMG"));
                                    _data.setEmployer(_object.getString("Employer"));
                                    _data.setName(_object.getString("Name"));
                                    _data.setRequirementTypeID(_object.getString("RequirementTypeID"));
                                    _data.setRequirementType(_object.getString("RequirementType"));

                                    _data.setCity(_object.getString("City"));
                                    _data.setCreatedOn(_object.getString("CreatedOn"));
                                    _data.setExperience(_object.getString("Experience"));
                                    _data.setCTC(_object.getString("CTC"));

                                    _data.setCS_101(_object.getString("CS_101"));
                                    _data.setCS_102(_object.getString("CS_102"));
                                    _data.setCS_103(_object.getString("CS_103"));
                                    _data.setCS_104(_object.getString("CS_104"));
                                    _data.setCS_105(_object.getString("CS_105"));
                                    _data.setCS_ALL(_object.getString("CS_ALL"));
                                    _data.setVUID(_object.getString("VUID"));

                                    arrRequirement.add(_data);
                                }
                                // A new adapter replaces the list each time; its type value comes
                                // from the static strTypeRequire, not the strType argument.
                                llList.setAdapter(new MyOrderCurrentAdapter(getActivity(), arrRequirement, Integer.parseInt(strTypeRequire)));
                            } else {
                                llBlank.setVisibility(View.VISIBLE);
                                llList.setVisibility(View.GONE);
                                fab.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llBlank.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On network failure both progress indicators are cleared and the list is left as
                // it was.
                mSwipeRefreshLayout.setRefreshing(false);
                if (isLoading)
                    Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Non-static inner class so its listeners can update the outer fragment's static filter fields
     * and call mRequestForRequirements directly.
     */
    class FilterDialogInner {

        ArrayList<RequirementType> arrRequirementTypeData;
        private BottomSheetDialog dialog;
        private Activity activity;
        private EditText edSearch;
        private Spinner spinnerRequirement;
        private TextView tvEmployerName;

        /**
         * Construction both builds and shows the bottom sheet; no separate show call is needed.
         */
        public FilterDialogInner(final Activity activity, ArrayList<RequirementType> arrRequirementType) {

            this.activity = activity;
            this.arrRequirementTypeData = arrRequirementType;
            createDialog();
        }

        private void createDialog() {

            this.dialog = new BottomSheetDialog(activity);
            // Window features must be requested before setContentView, and views are looked up
            // only after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_filter);
            dialog.setCancelable(true);
            // The sheet can be dismissed with the back button but not by touching outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            initDialogViews();
        }

        /**
         * Updates the employer label; tvEmployerName is assigned in initDialogViews, so this only
         * works after the dialog has been created.
         */
        public void setBrandText(String str) {
            tvEmployerName.setText(str);
        }

        private void initDialogViews() {

            edSearch = dialog.findViewById(R.id.edSearch);

            // Prefills the search box with the last applied search text.
            edSearch.setText(strSearchText);
            spinnerRequirement = dialog.findViewById(R.id.spinnerRequirement);
            setAdapterType();

            tvEmployerName = dialog.findViewById(R.id.tvEmployerName);
            tvEmployerName.setText(strBrandName);

            dialog.findViewById(R.id.tvEmployerName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens CouponCodeListActivity with a slide-up transition while leaving this
                    // sheet open.
                    Intent i = new Intent(activity, CouponCodeListActivity.class);
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });

            dialog.findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reset clears every filter to its initial value and reloads with the progress
                    // dialog.
                    dialog.cancel();

                    strBrandID = "-1";
                    strRequirementTypeID = "-1";
                    strTypeRequire = "0";
                    strSearchText = "";
                    strBrandName = "- Select Employer -";

                    mRequestForRequirements(strBrandID, strRequirementTypeID, strTypeRequire, strSearchText, true);
                }
            });

            dialog.findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.cancel();

                    // Apply only reads the search box here; the requirement type was already
                    // written by the spinner listener, and strBrandID is sent as currently stored.
                    strSearchText = edSearch.getText().toString().trim();

                    mRequestForRequirements(strBrandID, strRequirementTypeID, strTypeRequire, strSearchText, true);
                }
            });

            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing sends no request, but a spinner selection made meanwhile has already
                    // changed strRequirementTypeID and takes effect on the next load.
                    dialog.cancel();
                }
            });
        }

        private void setAdapterType() {

            try {
                // Two parallel lists keep names and IDs aligned by index so a stored ID can be
                // mapped back to a spinner position.
                ArrayList<String> arrName = new ArrayList<>();
                ArrayList<String> arrNameID = new ArrayList<>();

                for (int i = 0; i < arrRequirementTypeData.size(); i++) {
                    arrName.add(arrRequirementTypeData.get(i).getName());
                    arrNameID.add(arrRequirementTypeData.get(i).getID());
                }

                int indexPre = 0;
                if (!strRequirementTypeID.equalsIgnoreCase("")) {
                    // indexOf returns -1 when the stored ID is not among the loaded types.
                    indexPre = arrNameID.indexOf(strRequirementTypeID);
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.row_text, arrName);
                spinnerRequirement.setAdapter(adapter);
                spinnerRequirement.setSelection(indexPre);
                spinnerRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        System.out.println("Assigned type id");
                        // Each selection writes straight into the shared static field rather than
                        // waiting for Apply.
                        strRequirementTypeID = arrRequirementTypeData.get(position).getID();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } catch (Exception e) {
                // Exceptions here, such as a null type list making size() throw, are only logged
                // and the spinner is left without an adapter.
                e.printStackTrace();
            }
        }
    }
}
