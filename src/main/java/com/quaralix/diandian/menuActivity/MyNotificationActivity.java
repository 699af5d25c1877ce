/*
 * Lists the rider's messages as text rows and, when any of them is unread, sends one follow-up
 * request so the server can mark them read. onActivityStart fires MessageRequest with a progress
 * indicator. Its responseOk hands the list to showMessages, which rebuilds messageLayout, switches
 * the empty text on or off and, only after every row is added, fires ReadRequest. Both requests
 * are inner classes bound to this activity. addCreateView must set the view fields before any
 * response arrives.
 */
package com.quaralix.diandian.menuActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BaseDataPresenter;
import com.quaralix.diandian.base.presenter.BaseErrorRequest;
import com.quaralix.diandian.bean.Str;

import java.util.List;

/**
 * The rider's messages from Str.URL_MESSAGE, newest first; unread ones (read_flag "0") are marked
 * 未读. Once shown they are reported read through Str.URL_UPDATE_MESSAGE, so the menu badge goes.
 */
public class MyNotificationActivity extends MBaseActivity {

    LinearLayout messageLayout;
    TextView emptyText;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null, so no separate title view is supplied; the title is set with setTitle in
        // onActivityStart instead.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_notification, null);
        messageLayout = (LinearLayout) root.findViewById(R.id.ly_message_list);
        emptyText = (TextView) root.findViewById(R.id.tv_empty);
        return root;
    }

    @Override
    public void onActivityStart() {
        setTitle("我的消息");
        MessageRequest request = new MessageRequest();
        request.showProgress(true);
        request.accessServer(null);
    }

    void showMessages(List<JSONObject> list) {
        // Clearing first keeps a second response from adding a duplicate set of rows.
        messageLayout.removeAllViews();
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        boolean unread = false;
        for (JSONObject item : list) {
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_feedback, messageLayout, false);
            // Only the exact string "0" counts as unread; a missing read_flag (null) or any other
            // value shows the row as read.
            boolean isUnread = "0".equals(item.getString("read_flag"));
            // Accumulates across the loop: flags "1", "0", "1" leave unread true, so exactly one
            // ReadRequest goes out.
            unread |= isUnread;
            text.setText((isUnread ? "[未读] " : "") + item.getString("title") + "  " + item.getString("create_time")
                    + "\n" + item.getString("content"));
            messageLayout.addView(text);
        }
        // Sent at most once per call, with no parameters, and only when some row was unread; its
        // reply is ignored because responseOk is empty.
        if (unread) new ReadRequest().accessServer(null);
    }

    class MessageRequest extends BaseErrorRequest<BaseParams, JSONObject> {
        MessageRequest() {
            super(MyNotificationActivity.this, JSONObject.class);
            getModel().setApiInterface(Str.URL_MESSAGE);
        }

        @Override
        public void responseOk(List<JSONObject> list) {
            showMessages(list);
        }
    }

    class ReadRequest extends BaseDataPresenter<BaseParams, Object> {
        ReadRequest() {
            super(MyNotificationActivity.this, Object.class);
            getModel().setApiInterface(Str.URL_UPDATE_MESSAGE);
        }

        @Override
        public void responseOk(Object bean) {
        }
    }
}
