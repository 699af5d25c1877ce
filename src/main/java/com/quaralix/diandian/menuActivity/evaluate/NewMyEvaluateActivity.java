/*
 * Rating screen for one order's driver. onActivityStart reads the MyEvaluateInfo from the intent
 * bundle, closing at once if it is absent, and shows the driver's name and phone. The submit
 * button rounds the star rating to a whole score, rejects zero, and posts EvaluateParams (order
 * id, score, trimmed comment) through EvaluateRequest. showSucceed, the base activity's success
 * callback, shows the server's message and closes the screen. onActivityStart must set info before
 * a click can use it.
 */
package com.quaralix.diandian.menuActivity.evaluate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BaseDataPresenter;
import com.quaralix.diandian.bean.MyEvaluateInfo;
import com.quaralix.diandian.bean.Str;
import com.quaralix.diandian.utils.ToastUtil;

/**
 * Rates the driver of a paid order: started with the "bundle" extra holding the Serializable
 * "myEvaluateInfo". The stars and the comment go to Str.URL_EVALUATE; on success the screen closes.
 */
public class NewMyEvaluateActivity extends MBaseActivity implements View.OnClickListener {

    MyEvaluateInfo info;
    TextView driverText;
    RatingBar ratingBar;
    EditText contentEdit;
    Button submitButton;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_evaluate_new, null);
        driverText = (TextView) root.findViewById(R.id.tv_driver);
        ratingBar = (RatingBar) root.findViewById(R.id.rating_bar);
        contentEdit = (EditText) root.findViewById(R.id.et_content);
        submitButton = (Button) root.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityStart() {
        setTitle("评价司机");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Either a missing bundle or a missing key leaves info null, and the activity then ends
        // below.
        info = bundle == null ? null : (MyEvaluateInfo) bundle.getSerializable("myEvaluateInfo");
        if (info == null) {
            finish();
            return;
        }
        driverText.setText("司机：" + info.getNickName() + "  " + info.getPhone());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Math.round rounds half stars up: 2.5 becomes 3 and 0.4 becomes 0.
            int score = Math.round(ratingBar.getRating());
            // Any rating under 0.5 rounds to 0, which counts as no star chosen, so nothing is
            // sent.
            if (score < 1) {
                ToastUtil.show(this, "请给司机打分");
                return;
            }
            EvaluateRequest request = new EvaluateRequest();
            request.showProgress(true);
            request.showError(true);
            // The comment is trimmed and may be empty; only the score is checked.
            request.accessServer(new EvaluateParams(info.getOrderId(), score, contentEdit.getText().toString().trim()));
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // The base handling runs first; then the server's message is shown and the screen closes.
        super.showSucceed(msg);
        ToastUtil.show(this, msg.getMsg());
        finish();
    }

    /** The form sent with the rating. */
    public static class EvaluateParams extends BaseParams {
        @JSONField(name = "orderId")
        private int orderId;
        @JSONField(name = "score")
        private int score;
        @JSONField(name = "content")
        private String content;

        public EvaluateParams(int orderId, int score, String content) {
            this.orderId = orderId;
            this.score = score;
            this.content = content;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }
    }

    class EvaluateRequest extends BaseDataPresenter<EvaluateParams, Object> {
        EvaluateRequest() {
            // Object.class, because no reply body is read; success is handled in showSucceed
            // rather than in responseOk.
            super(NewMyEvaluateActivity.this, Object.class);
            getModel().setApiInterface(Str.URL_EVALUATE);
        }

        @Override
        public void responseOk(Object bean) {
        }
    }
}
