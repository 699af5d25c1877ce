/*
 * Feedback screen with two requests on one activity. FeedBackRequest posts the trimmed text, and
 * FeedBackListRequest fetches the history that showFeedback renders as rows. onActivityStart loads
 * the history once. After a successful post, showSucceed checks the message's api so that only the
 * feedback post clears the box and reloads the list.
 */
package com.quaralix.diandian.menuActivity.feedback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BaseDataPresenter;
import com.quaralix.diandian.base.presenter.BaseErrorRequest;
import com.quaralix.diandian.bean.Str;
import com.quaralix.diandian.utils.ToastUtil;

import java.util.List;

/**
 * Feedback: the text typed is sent to Str.URL_FEEDBACK, and the rider's earlier feedback with the
 * platform's replies is listed from Str.URL_FEEDBACK_RESULT under the form.
 */
public class NewFeedBackActivity extends MBaseActivity implements View.OnClickListener {

    EditText contentEdit;
    Button submitButton;
    LinearLayout historyLayout;
    TextView emptyText;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_feedback_new, null);
        contentEdit = (EditText) root.findViewById(R.id.et_content);
        submitButton = (Button) root.findViewById(R.id.btn_submit);
        historyLayout = (LinearLayout) root.findViewById(R.id.ly_feedback_list);
        emptyText = (TextView) root.findViewById(R.id.tv_empty);
        submitButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityStart() {
        setTitle("意见反馈");
        loadFeedback();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            String content = contentEdit.getText().toString().trim();
            // Trimming first means input of only spaces counts as empty and is rejected with a
            // toast.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "请输入反馈内容");
                return;
            }
            FeedBackRequest request = new FeedBackRequest();
            request.showProgress(true);
            request.showError(true);
            request.accessServer(new FeedBackParams(content));
        }
    }

    private void loadFeedback() {
        // A new request is made each time; this runs at start and again after every successful
        // post.
        new FeedBackListRequest().accessServer(null);
    }

    void showFeedback(List<JSONObject> list) {
        // Existing rows are removed, so a reload after posting replaces the list rather than
        // doubling it.
        historyLayout.removeAllViews();
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        for (JSONObject item : list) {
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_feedback, historyLayout, false);
            // TextUtils.isEmpty treats a missing reply (null) and an empty one alike: both show
            // 暂无回复.
            String reply = item.getString("reply");
            // A row is the time, then the content on its own line, then either the reply or the
            // no-reply note.
            text.setText(item.getString("create_time") + "\n" + item.getString("content")
                    + (TextUtils.isEmpty(reply) ? "\n暂无回复" : "\n回复：" + reply));
            historyLayout.addView(text);
        }
    }

    /** The form sent with the feedback. */
    public static class FeedBackParams extends BaseParams {
        @JSONField(name = "content")
        private String content;

        public FeedBackParams(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    class FeedBackRequest extends BaseDataPresenter<FeedBackParams, Object> {
        FeedBackRequest() {
            super(NewFeedBackActivity.this, Object.class);
            getModel().setApiInterface(Str.URL_FEEDBACK);
        }

        @Override
        public void responseOk(Object bean) {
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        super.showSucceed(msg);
        // The api carried in the message picks out the feedback post; any other success only gets
        // the base handling.
        if (Str.URL_FEEDBACK.equals(msg.getApi())) {
            ToastUtil.show(this, msg.getMsg());
            // Clearing the box and then reloading the history makes the new entry appear under the
            // form.
            contentEdit.setText("");
            loadFeedback();
        }
    }

    class FeedBackListRequest extends BaseErrorRequest<BaseParams, JSONObject> {
        FeedBackListRequest() {
            super(NewFeedBackActivity.this, JSONObject.class);
            getModel().setApiInterface(Str.URL_FEEDBACK_RESULT);
        }

        /**
         * Receives the whole history as JSONObject rows; the keys read from each are create_time,
         * content and reply.
         */
        @Override
        public void responseOk(List<JSONObject> list) {
            showFeedback(list);
        }
    }
}
