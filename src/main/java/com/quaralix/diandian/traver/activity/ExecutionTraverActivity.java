/*
 * Shows a single ExecutionTraverPageFragment in a ViewPager under a title bar that holds a tab
 * strip. addTitleView stores the TabLayout in a field and addCreateView then links it to the
 * pager, so addCreateView relies on addTitleView having run first; otherwise tabLayout is still
 * null.
 */
package com.quaralix.diandian.traver.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.diandian.traver.fragment.ExecutionTraverPageFragment;

public class ExecutionTraverActivity extends MBaseActivity {
    private TabLayout tabLayout;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View v = inflater.inflate(R.layout.traver_title_execution, parent, false);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_shunfengche));
        return v;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View v = inflater.inflate(R.layout.activity_traver_execution, parent, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        setupPages(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tab added in
        // addTitleView is replaced by the adapter's one titled page.
        tabLayout.setupWithViewPager(viewPager);
        // The strip is hidden after linking, so only the single page shows and no tab row is
        // visible.
        tabLayout.setVisibility(View.GONE);
        return v;
    }

    private void setupPages(ViewPager pager) {
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(ExecutionTraverPageFragment.newInstance(),
                getString(R.string.traver_shunfengche));

        pager.setAdapter(adapter);
    }
    @Override
    public void onActivityStart() {

    }
}
