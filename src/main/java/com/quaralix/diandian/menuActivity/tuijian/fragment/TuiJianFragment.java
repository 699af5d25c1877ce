/*
 * Loads the member's profile and builds the referral link from it. On first start it creates a
 * TuiJianPresenter and requests the profile once. clientBean receives the profile, decrypts its
 * personal fields, starts a download of the head portrait into shareBitmap and builds shareUrl
 * from the encrypted phone number. The share row sends a text containing that link, and
 * QRCodeFragment reads shareBitmap and shareUrl directly. Both stay null until the profile
 * arrives, and shareBitmap also stays null until the download succeeds.
 */
package com.quaralix.diandian.menuActivity.tuijian.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.fragment.BaseFragment;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.http.BinaryResponseHandler;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.menuActivity.tuijian.presenter.TuiJianPresenter;
import com.quaralix.diandian.menuActivity.tuijian.view.TuiJianView;
import com.quaralix.diandian.utils.cipher.CipherHelper;
import com.quaralix.diandian.utils.ImageUtils;
import com.quaralix.diandian.utils.share.ShareUtils;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TuiJianFragment extends BaseFragment implements View.OnClickListener, TuiJianView {

    LinearLayout shareLayout;
    TextView tipText;
    Button qrCodeButton;

    TuiJianPresenter presenter;
    ClientBean client;
    /**
     * Filled by the portrait download's success callback, so it may arrive after shareUrl or not
     * at all.
     */
    Bitmap shareBitmap;
    /**
     * Stays null until clientBean builds it, or if building it throws.
     */
    String shareUrl = null;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuijian_new, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        shareLayout = (LinearLayout) view.findViewById(R.id.ly_share);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        // Looked up here but given no listener; the hosting activity sets its click listener.
        qrCodeButton = (Button) view.findViewById(R.id.btn_qrCode);

        shareLayout.setOnClickListener(this);
        tipText.setOnClickListener(this);
    }

    @Override
    public void onFragmentStart() {

        // The null check keeps the profile request to one per fragment instance, so later calls to
        // onFragmentStart send no new request.
        if(presenter == null) {
            presenter = new TuiJianPresenter(this, ClientBean.class);
            presenter.accessServer(null);
        }

    }

    @Override
    public void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_share:

                ShareUtils.shareText(getActivity(), "\"司机点点\"：推荐有奖，点开链接注册吧！" + shareUrl, "推荐有奖，快点推荐给朋友吧！");
                break;
        }
    }

    @Override
    public void clientBean(ClientBean body) {
        // The server sends personal fields encrypted
        body.setPhone(CipherHelper.getInstance().decrypt(body.getPhone()));
        body.setReal_name(CipherHelper.getInstance().decrypt(body.getReal_name()));
        body.setEmail(CipherHelper.getInstance().decrypt(body.getEmail()));
        body.setCertificate_no(CipherHelper.getInstance().decrypt(body.getCertificate_no()));
        this.client = body;

        String headPortrait = body.getHead_portrait();
        // Also treats the text "null", in any letter case, as meaning there is no portrait.
        if (headPortrait != null && !headPortrait.equalsIgnoreCase("null") && !headPortrait.isEmpty()) {
            // The download is asynchronous, so the bitmap lands in shareBitmap later. A failure
            // leaves it unset, and QRCodeFragment then uses the logo.
            HttpManager.get("" + headPortrait, new BinaryResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    super.onSuccess(statusCode, headers, binaryData);
                    InputStream inputStream = new ByteArrayInputStream(binaryData);
                    shareBitmap = ImageUtils.getBitMapFormInputStream(getActivity(), inputStream);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    super.onFailure(statusCode, headers, binaryData, error);
                }
            });
        }

        // client was set to body just above, so the phone comes from the decrypted profile.
        String phone = client != null ? client.getPhone() : "13800000000";

        try {
            // The phone is encrypted again before it goes into the link's query, with type fixed
            // at 2. If encryption throws, the stack trace is printed and shareUrl keeps its
            // previous value.
            shareUrl = "https://server.example/share?phone=" + CipherHelper.getInstance().encrypt(phone) + "&type=2";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
