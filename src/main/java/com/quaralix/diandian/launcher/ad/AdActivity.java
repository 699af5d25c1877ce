/*
 * Shows the stored launch ads and always ends with RESULT_OK, whether the user skips, enters, or
 * there is nothing to show. onActivityStart reads every non-empty file in the start directory,
 * decodes each into a full-screen image page and hands the pages to the banner. finishAd is the
 * only exit path.
 */
package com.quaralix.diandian.launcher.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ActivityAdBinding;
import com.quaralix.diandian.storage.StoragePaths;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.widget.banner.BGABanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Launch-screen ads: the pictures AdHelper downloaded into StoragePaths.startDir, shown in the
 * banner; skip or enter ends the screen. With no picture stored it ends at once. The launcher
 * waits for the result (request code 1123) and then opens the main screen.
 */
public class AdActivity extends BaseActivity {

    /**
     * The caller chooses the request code and receives the result in its own onActivityResult.
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AdActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void onActivityStart(Bundle savedInstanceState) {
        showToolbar(false);
        List<View> pages = new ArrayList<View>();
        // true makes the listing recursive, so images in subfolders also become pages.
        List<File> files = FileUtils.listFilesInDir(StoragePaths.startDir, true);
        // A null list is treated the same as an empty folder.
        if (files != null) {
            for (File file : files) {
                // Directories and zero-length files are skipped, so they never become blank pages.
                if (file.isFile() && file.length() > 0) {
                    ImageView image = new ImageView(this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A file that cannot be decoded gives a null bitmap and an empty page.
                    image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    pages.add(image);
                }
            }
        }
        // With nothing to show, the screen finishes at once with RESULT_OK, so the caller moves on
        // without waiting.
        if (pages.isEmpty()) {
            finishAd();
            return;
        }
        ActivityAdBinding binding = (ActivityAdBinding) mBinding;
        binding.bannerAd.setData(pages);
        // The banner uses these ids for the enter button and the skip text; either one ends the
        // screen.
        binding.bannerAd.setEnterSkipViewIdAndDelegate(R.id.btn_enter, R.id.tv_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                finishAd();
            }
        });
    }

    private void finishAd() {
        // RESULT_OK is set before finish, so the caller sees the same result on every exit path.
        setResult(RESULT_OK);
        finish();
    }
}
