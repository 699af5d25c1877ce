// Stand-in for the huage framework's content-state overlay (not served): covers a content area
// with a loading spinner, an error text (tap to retry) or an empty text; built in code.
package com.huage.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huage.ui.view.BaseView;

public class StateView extends FrameLayout {
    public static final String TEXT_ERROR = "加载失败，点击重试";
    public static final String TEXT_EMPTY = "暂无数据";

    private final ProgressBar progressBar;
    private final TextView messageText;
    private View.OnClickListener retryListener;
    private int state = BaseView.CONTENT_SHOW;

    public StateView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(Color.GRAY);
        messageText.setTextSize(15);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        show(BaseView.CONTENT_SHOW);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public int getState() {
        return state;
    }

    /** 0 loading, 1 hidden (content shows), 2 error, 3 empty; other values count as 1. */
    public void show(int type) {
        state = type;
        switch (type) {
            case BaseView.CONTENT_LOADING:
                setVisibility(VISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                progressBar.setVisibility(VISIBLE);
                messageText.setVisibility(GONE);
                setOnClickListener(null);
                break;
            case BaseView.CONTENT_ERROR:
            case BaseView.CONTENT_EMPTY:
                setVisibility(VISIBLE);
                setBackgroundColor(Color.WHITE);
                progressBar.setVisibility(GONE);
                messageText.setVisibility(VISIBLE);
                messageText.setText(type == BaseView.CONTENT_ERROR ? TEXT_ERROR : TEXT_EMPTY);
                setOnClickListener(type == BaseView.CONTENT_ERROR ? v -> {
                    if (retryListener != null) retryListener.onClick(v);
                } : null);
                setClickable(true);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
