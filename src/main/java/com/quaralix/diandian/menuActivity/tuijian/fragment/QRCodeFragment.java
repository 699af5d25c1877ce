/*
 * Shows a QR code for the referral link held by a TuiJianFragment, which must be passed in through
 * setTuiJianFragment before this fragment starts. On start it takes that fragment's downloaded
 * head portrait, or the app logo if none has loaded. It scales that image and asks QrCodeHelper to
 * draw the code with it into the image view. With no referral fragment set, nothing is drawn.
 */
package com.quaralix.diandian.menuActivity.tuijian.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.fragment.BaseFragment;
import com.quaralix.diandian.utils.ImageUtils;
import com.quaralix.diandian.utils.PermissionUtils;
import com.quaralix.diandian.utils.QrCodeHelper;

public class QRCodeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Source of the share URL and the portrait bitmap. It stays null unless set from outside.
     */
    TuiJianFragment tuiJianFragment;
    ImageView qrImageView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_qrcode, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        qrImageView = (ImageView) view.findViewById(R.id.img_qrcode);
    }

    @Override
    public void onFragmentStart() {

        if (tuiJianFragment != null) {

            Bitmap tempBitmap = tuiJianFragment.shareBitmap;
            PermissionUtils.permissionExternalStorage(getActivity());

            // Fall back to the app logo when no head portrait has been loaded
            Bitmap logo = tempBitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.logo) : tempBitmap;
            // The image is requested at a fixed 360 by 360, whatever the size of the source.
            logo = ImageUtils.resizeBitmap(logo, 360, 360);
            QrCodeHelper.showThreadImage(getActivity(), tuiJianFragment.shareUrl,qrImageView, logo, null);
        }

    }

    @Override
    public void load() {

    }

    @Override
    public void onClick(View view) {

    }

    public void setTuiJianFragment(TuiJianFragment tuiJianFragment) {
        this.tuiJianFragment = tuiJianFragment;
    }
}
