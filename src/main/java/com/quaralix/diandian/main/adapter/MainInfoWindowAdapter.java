/*
 * Builds the AMap marker info window from the info_window_main layout and lets the caller switch
 * it between a loading animation, a minutes-and-start label and a no-service message. Each build
 * inflates a new view and overwrites the shared fields. So showAnim, showTime and showError change
 * only the most recently built window, and they do nothing until a window has been built.
 */
package com.quaralix.diandian.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.quaralix.diandian.R;

public class MainInfoWindowAdapter implements AMap.InfoWindowAdapter {

    Context context;
    View view;
    TextView tv_left, tv_right;
    View view_line;
    ImageView img_loading;
    AnimationDrawable animD;

    public MainInfoWindowAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Both overrides build the same content, and the window starts in the loading state.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        view = LayoutInflater.from(context).inflate(R.layout.info_window_main, null);
        setViewContent(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        view = LayoutInflater.from(context).inflate(R.layout.info_window_main, null);
        setViewContent(marker, view);
        return view;
    }

    private void setViewContent(Marker marker, View view) {
        if (view == null || marker == null) {
            return;
        }
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);

        view_line = view.findViewById(R.id.view_line);

        img_loading = (ImageView) view.findViewById(R.id.img_loading);
        // This cast needs the image in the layout to carry an AnimationDrawable; the loading state
        // is entered on every build.
        animD = ((AnimationDrawable) img_loading.getDrawable());
        showAnim(true);
    }

    /**
     * Showing starts the animation only if it is stopped; hiding acts only while it runs, so a
     * second hide leaves visibility as it is.
     */
    public void showAnim(boolean isShow) {
        if (view == null) {
            return;
        }
        if (animD == null) {
            return;
        }
        if (isShow) {
            if (animD.isRunning()) {
                return;
            }
            animD.start();
            img_loading.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.GONE);
        } else {
            if (animD.isRunning()) {
                animD.stop();
                img_loading.setVisibility(View.GONE);
                tv_left.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showTime(String leftText) {
        if (view == null) {
            return;
        }
        tv_left.setVisibility(View.VISIBLE);
        // The text is parsed as HTML, so a leftText of "5" renders as 5 with the minutes label on
        // a second line.
        tv_left.setText(Html.fromHtml(leftText + "<br/>" + "分钟"));
        view_line.setVisibility(View.VISIBLE);
        img_loading.setVisibility(View.GONE);
        showAnim(false);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("从这里出发");
    }

    public void showError(int errorCode) {
        if (view == null) {
            return;
        }
        showAnim(false);
        tv_left.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        img_loading.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
        // Code 2 selects the no-drivers message; every other code shows the no-vehicles message.
        if (errorCode == 2) {
            tv_right.setText("附近暂无可用司机");
        } else {
            tv_right.setText("附近暂无可用车辆");
        }
    }
}
