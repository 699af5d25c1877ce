/*
 * Shows a list of banks fetched from the server and returns the one tapped. onCreate sets up an
 * empty adapter and starts loadBanks; its success callback fills both the BankInfo list and the
 * adapter's names. A tap hands the matching BankInfo to chooseBank, which sets the result and
 * closes the screen.
 */
package com.quaralix.diandian.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.BankInfo;
import com.quaralix.diandian.http.ApiHelper;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.huage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 选择开户银行。Started by MyWithDrawActivity for request 14; the chosen bank goes back with
 * result code 14 as the Serializable "bankInfo" inside the "bundle" extra.
 */
public class ChooseBankActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    ListView bankList;
    ApiHelper apiHelper;
    /**
     * Kept parallel to the adapter's names, index for index, so a list position picks the matching
     * BankInfo; the two must always be refilled together.
     */
    final List<BankInfo> banks = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
        apiHelper = new ApiHelper(this);
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
        bankList = (ListView) findViewById(R.id.lv_bank);
        // Starts with an empty list, so the screen shows no rows until the request answers.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        bankList.setAdapter(adapter);
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every visible row was added together with its BankInfo, so this position exists
                // in banks.
                chooseBank(banks.get(position));
            }
        });
        loadBanks();
    }

    private void loadBanks() {
        // Sends the parameters getBankParams builds from 1, 50 and two empty strings; the list is
        // requested only once, when the screen is created.
        HttpManager.post("https://admin.ridehail.example/api/banks", apiHelper.getBankParams(1, 50, "", ""), new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i(responseString);
                Toast.makeText(ChooseBankActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                List<BankInfo> bankInfos = apiHelper.getBankInfos(responseString, null);
                // When nothing can be parsed, the list already shown stays and the user sees no
                // message; an empty result clears the list.
                if (bankInfos == null) return;
                banks.clear();
                banks.addAll(bankInfos);
                adapter.clear();
                // Only the names go to the adapter; the full BankInfo stays in banks for
                // chooseBank.
                for (BankInfo bankInfo : bankInfos) adapter.add(bankInfo.getBankName());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void chooseBank(BankInfo bankInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bankInfo", bankInfo);
        Intent data = new Intent();
        data.putExtra("bundle", bundle);
        // Uses result code 14 rather than RESULT_OK, so the caller has to test for 14; leaving
        // through the back arrow never sets a result, so the caller then gets RESULT_CANCELED with
        // no data.
        setResult(14, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.arrow_back) finish();
    }
}
