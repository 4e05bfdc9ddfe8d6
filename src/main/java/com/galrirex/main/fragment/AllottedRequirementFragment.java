/*
 * Loads one page of job requirements from the server's GetRequirements procedure and shows them in
 * a list with a record-count footer and a floating filter button. The filter values (employer ID
 * and name, requirement type ID, search text) are static fields of RequirementFragment shared with
 * the bottom-sheet filter dialog defined here. The dialog writes those fields, and
 * pull-to-refresh, Reset and Apply all call mRequestForRequirements with them. The allotted flag
 * sent to the server comes from the integer "Type" in the fragment arguments. Scrolling the list
 * slides the filter button and the footer out of view and back.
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

public class AllottedRequirementFragment extends Fragment{

    // ---------------- Identifier ----------------------
    private View rootView;

    // ---------------- Controller ----------------------
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Container of the filter button; the scroll listener moves it by translation, and a non-empty
     * response sets it visible.
     */
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;
    private RecyclerView llList;
    private LinearLayout llBlank;
    /**
     * Footer that shows the record count and slides together with the filter button while
     * scrolling.
     */
    private TextView tvFootarListCount;

    /**
     * Holds the most recently created filter dialog; stays null until the filter button is first
     * tapped, and each tap replaces it.
     */
    private FilterDialogInner dialog;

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
        // Copies the shared employer name into the last created dialog, so a name set while this
        // fragment was in the background shows when it returns.
        try {
            if(dialog != null){
                dialog.setBrandText(RequirementFragment.strBrandName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and initialises; every later call returns the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requirements_inner, container, false);
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        } else {
            // Do not inflate the layout again.
            // Recreating the same view may lead to unexpected error.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // Detaching first matters because the framework adds the returned view to the new
            // container, which throws if the view still has a parent.
            return rootView;
        }
    }
    /**
     * Binds the views, starts the first load, and wires pull-to-refresh and the scroll-driven
     * hiding of the button and footer.
     */
    private void initialiseView()
    {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // A refresh reuses the current shared filters and passes isLoading false, because
                // the swipe indicator already shows progress.
                mRequestForRequirements(RequirementFragment.strBrandID,RequirementFragment.strRequirementTypeID,RequirementFragment.strSearchText,false);
            }
        });

        tvFootarListCount = rootView.findViewById(R.id.tvFootarListCount);
        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());


        // The first load passes -1 for both employer and type, whatever is stored, while keeping
        // the stored search text; -1 is also the value Reset writes.
        mRequestForRequirements("-1","-1",RequirementFragment.strSearchText,false);
        // Must run before the scroll listener is added, since show and hide read the fab field
        // this call assigns.
        mFabButtonController();
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // Moves the button down by its own height plus 16 px, so a 56 px button moves 72
                // px; the footer moves by its height plus 100 px.
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight() + 100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }
    private void mFabButtonController()
    {
        // The grow animation plays once on the button container when the view is first built.
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow);
        fab = rootView.findViewById(R.id.myfab_main);
        fabBtn = rootView.findViewById(R.id.myfab_main_btn);
        fabShadow = rootView.findViewById(R.id.myfab_shadow);
        fab.startAnimation(animation);
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog constructor shows the sheet at once, so each tap opens a fresh
                // dialog; keeping it in the field lets onResume update its employer label.
                dialog = new FilterDialogInner(getActivity(),MainActivity.arrRequirementType);
            }
        });

    }
    /**
     * Builds the stored-procedure request from key/value pairs and updates the list from the
     * reply. IsAllotted is the "Type" argument as a decimal string, so 1 becomes "1". Paging is
     * fixed at Page_From "0" and PageSize "100", so at most one page of 100 rows is asked for.
     * isLoading true shows the modal progress dialog, which both callbacks close.
     */
    private void mRequestForRequirements(String EmployerID, String RequirementTypeID,String strSearchText, boolean isLoading) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirements");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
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
        kvObject4.setValue(""+ getArguments().getInt("Type"));
        args.add(kvObject4);

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("SearchText");
        kvObject5.setValue(strSearchText);
        args.add(kvObject5);

        // 5. Page_From
        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("Page_From");
        kvObject6.setValue("0");
        args.add(kvObject6);

        // 6. Page Size
        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("PageSize");
        kvObject7.setValue("100");
        args.add(kvObject7);

        requestList.setArgs(args);

        if (isLoading) {
            Utility.runProgressDialog(getActivity());
        }

        // The call runs asynchronously; with Retrofit on Android the callbacks arrive on the main
        // thread, so they can update views directly.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, final Response<Res> response) {

                // ---------------- Act on Response ------------------
                if (isLoading) {
                    Utility.stopProgressDialog();
                }
                // The swipe indicator is stopped on every response, including ones whose code is
                // not 200.
                mSwipeRefreshLayout.setRefreshing(false);

                try {
                    // Only a code equal to "200" (case ignored) is processed; a null body or any
                    // other code leaves the list and footer as they were.
                    if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                        // The data field is JSON text holding an array of result sets, and only
                        // the first set, an array of row objects, is read.
                        JSONArray jsonArray = new JSONArray(response.body().getData());

                        if(jsonArray.length() > 0)
                        {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            ArrayList<RequirementDetailObject> arrRequirement = new ArrayList<>();

                            if(jsonInnerArray.length() > 0)
                            {

                                // Views are switched to the list state before parsing the rows, so
                                // they stay switched even if the loop below stops with an
                                // exception.
                                llBlank.setVisibility(View.GONE);
                                llList.setVisibility(View.VISIBLE);
                                fab.setVisibility(View.VISIBLE);

                                for (int i = 0; i < jsonInnerArray.length(); i++)
                                {
                                    // getString throws JSONException when a key is missing, which
                                    // jumps to the catch below and skips installing the new
                                    // adapter.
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

                                {
                                    // Picks singular or plural, so 1 row gives "1 Record" and 5
                                    // rows give "5 Records".
                                    if(arrRequirement.size() > 1){
                                        tvFootarListCount.setText(""+arrRequirement.size()+" Records");
                                    }else{
                                        tvFootarListCount.setText(""+arrRequirement.size()+" Record");
                                    }
                                    // The same "Type" argument is passed to the adapter along with
                                    // the rows.
                                    MyOrderCurrentAdapter _mAdapter = new MyOrderCurrentAdapter(getActivity(),arrRequirement,getArguments().getInt("Type"));
                                    llList.setAdapter(_mAdapter);
                                    llList.invalidate();
                                }
                            }else
                            {
                                // Reached when the first result set is empty: the placeholder is
                                // shown, and the empty adapter replaces any rows from an earlier
                                // load.
                                llBlank.setVisibility(View.VISIBLE);
                                llList.setVisibility(View.GONE);

                                // Here the size is always 0, which falls to the singular branch.
                                if(arrRequirement.size() > 1){
                                    tvFootarListCount.setText(""+arrRequirement.size()+" Records");
                                }else{
                                    tvFootarListCount.setText(""+arrRequirement.size()+" Record");
                                }

                                MyOrderCurrentAdapter _mAdapter = new MyOrderCurrentAdapter(getActivity(),arrRequirement,getArguments().getInt("Type"));
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                            }
                        }
                        else
                        {
                            // Reached when there is no result set at all; the old adapter stays on
                            // the hidden list and only the footer text changes.
                            llBlank.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                            tvFootarListCount.setText("0 Records");
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On a network or conversion failure the views are left as they were; only the
                // progress indicators are cleared.
                mSwipeRefreshLayout.setRefreshing(false);
                if (isLoading) {
                    Utility.stopProgressDialog();
                }
                t.printStackTrace();
            }
        });

    }


    /**
     * A non-static inner class, so its buttons can call mRequestForRequirements on the fragment
     * that created it.
     */
    class FilterDialogInner {

        // ---------------- Identifier ----------------------
        private Activity activity;
        /**
         * Bottom sheet that holds the search field, the requirement type spinner and the employer
         * label.
         */
        private BottomSheetDialog dialog;

        // ---------------- Controller ----------------------
        private EditText edSearch;
        private Spinner spinnerRequirement;
        private TextView tvEmployerName;
        // ---------------- Model ---------------------------
        ArrayList<RequirementType> arrRequirementTypeData;


        // ----------------------- Constructor -------------------------
        public FilterDialogInner(Activity activity,ArrayList<RequirementType> arrRequirementType) {
            this.activity = activity;
            this.arrRequirementTypeData = arrRequirementType;
            createDialog();
        }

        // ----------------------- Method Scope -------------------------
        private void createDialog() {
            // The back button cancels the sheet, but a touch outside it does not.
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_filter);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        /**
         * Called from the fragment's onResume; relies on initDialogViews having assigned
         * tvEmployerName.
         */
        public void setBrandText(String brandText){
            tvEmployerName.setText(brandText);
        }

        private void initDialogViews() {


            edSearch = dialog.findViewById(R.id.edSearch);
            // The search field starts with the shared search text, so an applied search reappears
            // the next time the dialog opens.
            edSearch.setText(RequirementFragment.strSearchText);
            spinnerRequirement = dialog.findViewById(R.id.spinnerRequirement);



            // Must come after spinnerRequirement is assigned, because setAdapterType sets its
            // adapter and listener.
            setAdapterType();
            tvEmployerName = dialog.findViewById(R.id.tvEmployerName);
            tvEmployerName.setText(RequirementFragment.strBrandName);
            dialog.findViewById(R.id.tvEmployerName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens another screen from the employer label; the label shown here is
                    // refreshed from the shared name in the fragment's onResume.
                    Intent i = new Intent(activity, CouponCodeListActivity.class);
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });


            dialog.findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset closes the sheet, restores every shared filter to its default,
                    // including strTypeRequire, which this file never reads, and reloads with the
                    // progress dialog.
                    dialog.cancel();
                    RequirementFragment.strBrandID = "-1";
                    RequirementFragment.strRequirementTypeID = "-1";
                    RequirementFragment.strTypeRequire = "1";
                    RequirementFragment.strSearchText= "";
                    RequirementFragment.strBrandName= "- Select Employer -";

                    mRequestForRequirements(RequirementFragment.strBrandID,RequirementFragment.strRequirementTypeID,RequirementFragment.strSearchText,true);
                }
            });

            dialog.findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Only the search text is read from the dialog at Apply time; the type ID was
                    // already written by the spinner listener when an item was chosen.
                    RequirementFragment.strSearchText= edSearch.getText().toString().trim();
                    mRequestForRequirements(RequirementFragment.strBrandID,RequirementFragment.strRequirementTypeID,RequirementFragment.strSearchText,true);
                }
            });
            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing discards the typed search text but not a spinner choice, which the
                    // listener has already stored in the shared field.
                    dialog.cancel();
                }
            });
        }


        /**
         * Fills the spinner with type names and preselects the stored type ID.
         */
        private void setAdapterType() {
            try {
                ArrayList<String> arrName = new ArrayList<>();
                ArrayList<String> arrNameID = new ArrayList<>();

                // Names and IDs are added in the same order, so an index in one list points to the
                // same type in the other.
                for (int i = 0; i < arrRequirementTypeData.size(); i++) {
                    arrName.add(arrRequirementTypeData.get(i).getName());
                    arrNameID.add(arrRequirementTypeData.get(i).getID());

                }
                // Defaults to the first item when the stored ID is empty; otherwise uses the
                // stored ID's position in the ID list.
                int indexPre = 0;
                if (!RequirementFragment.strRequirementTypeID.equalsIgnoreCase("")) {
                    indexPre = arrNameID.indexOf(RequirementFragment.strRequirementTypeID);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.row_text, arrName);
                spinnerRequirement.setAdapter(adapter);
                spinnerRequirement.setSelection(indexPre);

                spinnerRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        System.out.println("Assigned type id");
                        // Writes the chosen type's ID to the shared field right away, so Apply
                        // sends it even though this listener never calls the server itself.
                        RequirementFragment.strRequirementTypeID = arrRequirementTypeData.get(position).getID();

                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Another interface callback
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
