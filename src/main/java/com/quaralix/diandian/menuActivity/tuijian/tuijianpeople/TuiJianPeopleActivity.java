/*
 * Screen that hosts the referred-people list. It supplies no separate title view, inflates its
 * content layout and sets the screen title once the activity starts.
 */
package com.quaralix.diandian.menuActivity.tuijian.tuijianpeople;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;

public class TuiJianPeopleActivity extends MBaseActivity {
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // at this point.
        return inflater.inflate(R.layout.activity_tuijian_people_new,null);
    }

    @Override
    public void onActivityStart() {
        setTitle("我推荐的人");
    }
}
