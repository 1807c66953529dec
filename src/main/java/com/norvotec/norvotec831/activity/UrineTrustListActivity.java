package com.norvotec.norvotec831.activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.UrineTrustAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.UrineTrust;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 尿检委托：社工发给本人的尿检委托通知，点开看全文
 */
public class UrineTrustListActivity extends BaseListActivity {

    /**
     * The same instance is given to the adapter. It is cleared and filled in place, never
     * replaced.
     */
    private final List<UrineTrust> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("尿检委托");
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new UrineTrustAdapter(list);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        // Asks only for notices addressed to the signed-in user's id.
        map.put("id", SPUtil.getId());
        map.put("key", SPUtil.getToken());
        map.put("page", page + "");
        // The page size comes from the inherited rows field.
        map.put("rows", rows + "");
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.URINE_TRUST_LIST, map, 1, showProgress);
    }

    @Override
    protected void itemClick(int position) {
        UrineTrust trust = list.get(position);
        // The list row shows only part of the notice, so the dialog gives the full content with
        // the author and creation date below it.
        new AlertDialog.Builder(this)
                .setTitle(trust.getTitle())
                .setMessage(trust.getContent() + "\n\n" + trust.getAuthName() + "  " + trust.getCreateDate())
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        List<UrineTrust> trusts = new Gson().fromJson(rows, new TypeToken<List<UrineTrust>>() {
        }.getType());
        // Gson returns null for empty input. The guard leaves the list as it was instead of
        // calling addAll with null.
        if (trusts != null) {
            list.addAll(trusts);
        }
    }
}
