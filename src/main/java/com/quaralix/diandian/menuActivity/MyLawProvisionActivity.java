/*
 * Shows a menu of policy and information pages, each opened in the in-app web view under one
 * shared title. Every button uses this activity as its click listener. onClick maps the view id to
 * a page URL that differs only in its provisionType query value and hands it to openProvision. The
 * back arrow closes the screen.
 */
package com.quaralix.diandian.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.webview.WebViewActivity;

public class MyLawProvisionActivity extends BaseActivity implements View.OnClickListener{
    Button clauseButton;
    Button versionUcarButton;
    Button versionUpdateButton;
    Button offlineMapButton;
    Button aboutUsButton;
    Button traverButton;
    Button zhuanxianButton;
    Button hangkongZhuanxianButton;
    /**
     * An ImageButton, matching the cast in initBackButton; the layout's arrow_back view must be of
     * that type or the cast fails.
     */
    ImageButton backButton;
    /**
     * Holds the URL chosen by the last click. Each case overwrites it before calling
     * openProvision, so no earlier value carries over.
     */
    String provisionUrl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar; going back is handled by the arrow_back view in the layout
        // instead.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_law_provision);
        initBackButton();
        initProvisionButtons();
    }

    /**
     * Looks up each button by id and registers this activity as its listener. A button missing
     * from the layout would make the matching setOnClickListener call fail on null.
     */
    private void initProvisionButtons(){
        clauseButton = (Button) findViewById(R.id.btn_clause);
        versionUcarButton = (Button) findViewById(R.id.btn_versionUcar);
        versionUpdateButton = (Button) findViewById(R.id.btn_versionUpdate);
        offlineMapButton = (Button) findViewById(R.id.btn_offlineMap);
        aboutUsButton = (Button) findViewById(R.id.btn_aboutUs);
        traverButton = (Button) findViewById(R.id.btn_traver);
        zhuanxianButton = (Button) findViewById(R.id.btn_zhuanxian);
        hangkongZhuanxianButton = (Button) findViewById(R.id.btn_hangkong_zhuanxian);

        clauseButton.setOnClickListener(this);
        versionUcarButton.setOnClickListener(this);
        versionUpdateButton.setOnClickListener(this);
        offlineMapButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
        traverButton.setOnClickListener(this);
        zhuanxianButton.setOnClickListener(this);
        hangkongZhuanxianButton.setOnClickListener(this);
    }

    private void initBackButton(){
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Each page case builds a URL with appType=2 and a
        // provisionType value specific to that button, then opens it.
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_clause:
                provisionUrl = "https://service.example/app/provision?appType=2&provisionType=1";
                openProvision(provisionUrl);
                break;
            case R.id.btn_versionUcar:
                provisionUrl = "https://service.example/app/provision?appType=2&provisionType=1001";
                openProvision(provisionUrl);
                break;
            case R.id.btn_versionUpdate:
                provisionUrl = "https://service.example/app/provision?appType=2&provisionType=2";
                openProvision(provisionUrl);
                break;
            case R.id.btn_offlineMap:
                provisionUrl = "https://service.example/app/provision?appType=2&provisionType=5";
                openProvision(provisionUrl);
                break;
            case R.id.btn_aboutUs:
                provisionUrl = "https://service.example/app/provision?appType=2&provisionType=6";
                openProvision(provisionUrl);
                break;
            case R.id.btn_traver:
                provisionUrl = "https://service.example/app/provision?appType=2&provisionType=7";
                openProvision(provisionUrl);
                break;
            case R.id.btn_zhuanxian:
                provisionUrl = "https://service.example/app/provision?appType=2&provisionType=8";
                openProvision(provisionUrl);
                break;
            case R.id.btn_hangkong_zhuanxian:
                break;
        }
    }

    /**
     * Single place where pages are opened, so every page uses the same web view activity and
     * title; changing the title here changes it for all of them.
     */
    private void openProvision(String url){
        WebViewActivity.loadUrl(this, url, "条款信息");
    }
}
