/*
 * Shows a full-screen transparent popup that asks the user to confirm joining an activity, and
 * reports the confirmation through JoinCallback. The constructor inflates the layout and displays
 * it at once. showPopupWindow binds the inner views, and resizePopup then sizes the central card
 * from the screen metrics. One of the confirmJoinActivityInfo overloads has to be called
 * afterwards, because only they fill in the description and attach the confirm handler. The
 * requestId and callback they store are read when the button is clicked, so the last call decides
 * what gets reported.
 */
package com.quaralix.diandian.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.MyJoinActivityInfo;
import com.quaralix.diandian.main.bean.JoinActivityBean;

/**
 * 参加活动弹窗
 */
public class JoinActivityPopup {
    private Context context;
    private Activity activity;

    public JoinActivityPopup(Activity context, View view) {
        this.context = context;
        this.activity = context;
        // Inflated once here with no parent, and showPopupWindow wraps this same view in each new
        // PopupWindow it builds.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_confirm_join_activity_new, null);
        showPopupWindow(view);
    }

    public View contentView = null;
    public PopupWindow popup = null;

    /**
     * The popup window itself fills the screen, while the card inside is set to about 8/15 of the
     * height below the visible frame's top and 2/3 of the screen width.
     */
    private void resizePopup() {
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Integer division runs before the multiplication, so each size is rounded down first.
        // Example: heightPixels 1920 with the visible frame starting at 72 gives 1848 / 15 = 123,
        // times 8 = 984, and widthPixels 1080 gives 360 times 2 = 720.
        params.height = (dm.heightPixels - rect.top) / 15*8;
        params.width = dm.widthPixels / 3*2;
        layout.setLayoutParams(params);
    }

    public void showPopupWindow(View v) {
        // A popup still showing from an earlier call is closed before a new one is built, so only
        // one is on screen at a time.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        layout = (RelativeLayout) contentView.findViewById(R.id.ly_redpacket);
        descriptionText = (TextView) contentView.findViewById(R.id.tv_description);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        shutImage = (ImageView) contentView.findViewById(R.id.img_shut);

        shutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });


        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.colorTransparent));
        popup.setBackgroundDrawable(dw);
        //允许点击外部关闭popupWindow
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.update();
        // The anchor view only supplies the window token; since the popup fills the screen,
        // bottom-center gravity with zero offsets makes it cover the whole activity.
        popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        resizePopup();
    }

    private RelativeLayout layout;
    private TextView descriptionText;
    private Button confirmButton;
    private ImageView shutImage;

    int requestId;
    JoinCallback listener;

    /**
     * 用MyJoinActivityInfo确认参加活动
     */
    public void confirmJoinActivityInfo(MyJoinActivityInfo myJoinActivityInfoBean, int requestId, JoinCallback callback) {
        this.requestId = requestId;
        this.listener = callback;

        // A null bean or an empty description leaves the layout's own text in place.
        // getDescription must not return null, or isEmpty throws.
        if (myJoinActivityInfoBean != null) {
            if (!myJoinActivityInfoBean.getDescription().isEmpty()) {
                descriptionText.setText(myJoinActivityInfoBean.getDescription());
            }
            if (!myJoinActivityInfoBean.getDescription().isEmpty()) {
            }
        }

        // Confirm always reports Boolean true as the object and then dismisses. The id is read
        // from the field at click time, not taken from this call's parameter.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.joinActivityConfirm(JoinActivityPopup.this.requestId, true);
                dismiss();
            }
        });
    }

    /**
     * 用JoinActivityBean确认参加活动
     */
    public void confirmJoinActivityInfo(JoinActivityBean joinActivityInfoBean, int requestId, JoinCallback callback) {
        this.requestId = requestId;
        this.listener = callback;

        if (joinActivityInfoBean != null) {
            if (!joinActivityInfoBean.getDescription().isEmpty()) {
                descriptionText.setText(joinActivityInfoBean.getDescription());
            }
        }

        // Same confirm handling as the other overload; a call to either one replaces the listener
        // and id set by the earlier call.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.joinActivityConfirm(JoinActivityPopup.this.requestId, true);
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }


    /**
     * Both confirm handlers pass Boolean true as the object, and closing through the shut icon
     * reports nothing.
     */
    public interface JoinCallback {
        void joinActivityConfirm(int requestId, Object object);
    }
}
