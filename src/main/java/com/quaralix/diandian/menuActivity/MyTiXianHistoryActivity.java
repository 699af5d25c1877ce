/*
 * Lists the user's withdrawal records ten at a time, with previous and next controls. onCreate
 * binds the views, then loadFirstPage creates the ApiHelper and requests page 1. Each response
 * replaces infos and installs a new adapter, while onClick moves the page counter and requests
 * again. The next button decides whether more records exist from the size of the last loaded page;
 * the previous button looks only at the page counter.
 */
package com.quaralix.diandian.menuActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.MyTiXianInfo;
import com.quaralix.diandian.callback.LoginCallback;
import com.quaralix.diandian.dialog.MessageDialog;
import com.quaralix.diandian.http.ApiHelper;
import com.quaralix.diandian.http.DialogResponseHandler;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.utils.ToastUtils2;
import com.huage.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 我的提现记录
 */
public class MyTiXianHistoryActivity extends BaseActivity implements View.OnClickListener{
    ListView listView;
    TextView prevButton;
    TextView nextButton;
    ImageButton backButton;
    /**
     * Records of the most recently loaded page. It is null until the first successful parse, and
     * paging forward does nothing while it is null.
     */
    List<MyTiXianInfo> infos;
    ApiHelper historyRequests;
    /**
     * Set to the activity in initListAndPaging and used by the adapter to inflate rows, so it must
     * be assigned before any list is shown.
     */
    Context context;
    TiXianHistoryAdapter adapter;
    /**
     * One-based page number sent with each request. onClick changes it before the new page
     * arrives.
     */
    private int page = 1;
    private final int pageSize = 10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_history);
        initBackButton();
        initListAndPaging();
        // Must run after initListAndPaging because the response handler writes into listView.
        loadFirstPage();
    }

    private void initBackButton(){
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    private void initListAndPaging(){
        context = this;
        listView = (ListView) findViewById(R.id.lv_model);
        prevButton = (TextView) findViewById(R.id.btn_preV);
        nextButton = (TextView) findViewById(R.id.btn_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void loadFirstPage(){
        historyRequests = new ApiHelper(this);
        loadHistory("https://service.example/api/tixianjilu", page, pageSize);
    }

    /**
     * The page and pageSize parameters shadow the fields, so the values passed in are the ones
     * sent.
     */
    private void loadHistory(String url, int page, int pageSize){
        HttpManager.post(url, historyRequests.getTiXianHistoryParams(page, pageSize), new DialogResponseHandler(this){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i("onSuccess:setAdapter: "+responseString);
                infos = historyRequests.getTiXianHistoryInfos(responseString, new LoginCallback(){

                    @Override
                    public void toLogin() {

                    }

                    @Override
                    public void onError(Object error) {

                    }
                });
                // When parsing yields null, the toast is shown and any previous adapter stays in
                // place, so the list keeps showing the last page it loaded.
                if (infos == null){
                    ToastUtils2.show(MyTiXianHistoryActivity.this, "暂未获取到信息，请稍后再试");
                }else {
                    adapter = new TiXianHistoryAdapter(infos);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_next:
                if (infos != null){
                    // A full page means more records may follow. Example: page 1 returns 10 items,
                    // so tapping next requests page 2; if page 2 returns 4, the next tap shows the
                    // last-page dialog. A final page holding exactly 10 records still allows one
                    // more request.
                    if (infos.size() == pageSize){
                        page ++;
                        LogUtils.i("onClick: "+page);
                        loadHistory("https://service.example/api/tixianjilu", page, pageSize);
                    }else {
                        MessageDialog.show(this, "已是最后一页");
                    }
                }
                break;
            case R.id.btn_preV:
                // The counter never drops below 1. On page 1 the first-page dialog is shown and no
                // request is made.
                if (page>1){
                    page -=1;
                    LogUtils.i("onClick: "+page);
                    loadHistory("https://service.example/api/tixianjilu", page, pageSize);
                }else {
                    MessageDialog.show(this, "已是第一页");
                }
                break;
        }
    }

    /**
     * Wraps one page of records. A new adapter is created for each loaded page rather than
     * updating this list in place.
     */
    class TiXianHistoryAdapter extends BaseAdapter{
        List<MyTiXianInfo> items;

        public TiXianHistoryAdapter(List<MyTiXianInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The item is read before the row view is prepared. A null entry leaves a recycled row
            // showing whatever it displayed before.
            MyTiXianInfo info = items.get(position);
            LogUtils.i("getView: "+info);
            // Rows are inflated only when no recycled view is offered, and the ViewHolder stored
            // in the tag avoids repeated findViewById calls when a row is reused.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_tixian, null);
                holder = new ViewHolder();
                holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
                holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (info != null){
                holder.amountView.setText("提现金额： ￥"+info.getAmount());
                holder.statusView.setText(info.getStatus());
                holder.createTimeView.setText("申请时间： "+info.getCreate_time());
            }
            return convertView;
        }

        /**
         * Caches the three text views of one row layout.
         */
        class ViewHolder{
            TextView amountView;
            TextView statusView;
            TextView createTimeView;
        }
    }
}
