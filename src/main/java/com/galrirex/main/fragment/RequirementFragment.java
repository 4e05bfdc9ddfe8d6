/*
 * Builds both tab fragments once, when the view is created, and gives them to a state pager
 * adapter on the child fragment manager. The TabLayout then takes its tabs and titles from that
 * adapter. Tab order is insertion order, so position 0 is Active and position 1 is Allotted.
 */
package com.galrirex.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrirex.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen of the requirements: two tabs of AllottedRequirementFragment, "Active" (Type 0) and
 * "Allotted" (Type 1). Type is sent as IsAllotted. The static strings hold the filter state shared
 * by both tabs and the employer picker.
 */
public class RequirementFragment extends Fragment {

    /**
     * Defaults mean no filter: "-1" for both IDs, "0" for the type, an empty search and the
     * placeholder employer text. Because these fields are static, they outlive this fragment and
     * keep the last filter until something assigns them again.
     */
    public static String strBrandID = "-1", strRequirementTypeID = "-1", strTypeRequire = "0", strSearchText = "", strBrandName = "- Select Employer -";
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_requirements, container, false);

        viewPager = rootView.findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        // Runs after the adapter is set, because setupWithViewPager reads the tab titles from the
        // pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(getFragmentConditional(0), "Active");
        adapter.addFragment(getFragmentConditional(1), "Allotted");
        viewPager.setAdapter(adapter);
    }

    /**
     * "Type" must be put as an int, because the list reads it with getInt.
     */
    private Fragment getFragmentConditional(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        AllottedRequirementFragment fragment = new AllottedRequirementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * addFragment fills both lists together, so index i gives a fragment and its tab title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
