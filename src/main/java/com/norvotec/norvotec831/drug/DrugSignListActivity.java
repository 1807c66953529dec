/*
 * Shows sign records fetched from the server, either for the person passed in as the "personBean"
 * extra or, when there is none, for the logged-in user from SPUtil. onCreate builds the view and
 * loads once with a progress dialog. Pull-to-refresh, an OK result for request code 0 and any
 * non-null SignBean posted on EventBus reload without the dialog. Each load parses the response's
 * "data" array into the shared arrayList. The adapter shows that list, and a click hands the
 * chosen entry to SignDesActivity.
 */
package com.norvotec.norvotec831.drug;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.SignDesActivity;
import com.norvotec.norvotec831.adapter.SignAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.beans.SignBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugSignListActivity extends BaseActivity {
    private ImageView mRefreshEmpty;
    private RefreshLayout listView;
    private PersonBean personBean;
    private ProgressDialog progressDialog;
    /**
     * Same list instance given to SignAdapter and read by the item click; it is cleared and
     * refilled in place so the adapter keeps seeing current rows.
     */
    private final ArrayList<SignBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        // May be null when the extra is absent; initData then takes the id and display name from
        // SPUtil instead.
        personBean = getIntent().getParcelableExtra("personBean");
        initView();//设置布局
        initData(true);//获取数据
        // Registered here and unregistered in onDestroy, so onGetMessage can only fire while this
        // screen exists.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setTitle("签到列表");
        mRefreshEmpty = findViewById(R.id.refresh_empty);
        // Only users whose stored type is "0" get the sign-in button. SignActivity is started with
        // startActivity, not for a result, so onActivityResult is not called when it returns.
        if (SPUtil.getType().equals("0")) {
            setRightOption("签到", v -> {
                Intent intent = new Intent(context, SignActivity.class);
                startActivity(intent);
            });
        }
        listView = findViewById(R.id.refreshLayout);
        listView.setLayoutManager(new LinearLayoutManager(DrugSignListActivity.this));
        listView.setAdapter(new SignAdapter(DrugSignListActivity.this, arrayList));
        // Refreshes pass false, so no new progress dialog is created; the spinner is turned off at
        // the end of the callback.
        listView.setOnRefreshListener(() -> initData(false));
        listView.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, SignDesActivity.class);
            intent.putExtra("signBean", arrayList.get(position));
            startActivity(intent);
        });
    }

    /**
     * 加载数据
     */
    @SuppressWarnings("all")
    private void initData(boolean is) {
        // The request carries the person's id plus the stored token as "key". Passing true creates
        // a progress dialog before the request is sent.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", personBean == null ? SPUtil.getId() : personBean.getId());
        maps.put("key", SPUtil.getToken());
        if (is) {
            try {
                // Only a load with the flag set assigns the dialog; any exception while creating
                // it is swallowed so the request still goes out.
                progressDialog = ProgressDialogUtil.getProgressDialog3(this);
            } catch (Exception e) {
            }
        }

        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_SIGN, maps, (s) -> {
            log("签到目录", s);
            if (s != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // getJSONArray throws if "data" is missing or not an array, before the code is
                    // checked; the catch below then leaves the list as it was.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    String code = jsonObject.getString("code");
                    if (code.equals("0000")) {
                        // Parsing and re-formatting with the same pattern normalises uploadTime,
                        // because the parser is lenient: unpadded fields come back zero-padded. A
                        // value that does not match throws ParseException, caught below.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        // The list is cleared only when at least one row arrived; an empty array
                        // keeps the old rows and just shows the empty icon.
                        if (jsonArray.length() != 0) {
                            arrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SignBean bean = new SignBean();
                                // setId receives a display name, the passed person's or the
                                // logged-in user's, not a record id.
                                bean.setId(personBean == null ? SPUtil.getName() : personBean.getName());
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                // getInt and getString throw on a missing key. An exception
                                // partway through stops the loop and leaves only the rows already
                                // added to the cleared list.
                                bean.setSignId(String.valueOf(json.getInt("id")));
                                bean.setUploadTime(simpleDateFormat.format(simpleDateFormat.parse(json.getString("uploadTime"))));
                                bean.setPlace(json.getString("place"));
                                bean.setFkProfessional(json.getString("fkProfessional"));
                                bean.setFkProfessionalName(json.getString("fkProfessionalName"));
                                bean.setRemake(json.getString("remake"));
                                bean.setImagePath(json.getString("imagePath"));
                                bean.setVideoPath(json.getString("videoPath"));
                                arrayList.add(bean);

                                mRefreshEmpty.setVisibility(View.GONE);
                            }
                        } else
                            mRefreshEmpty.setVisibility(View.VISIBLE);
                    } else {
                        showToast("获取数据失败");
                        mRefreshEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Runs after a successful parse and after a caught exception alike, so a partial
                // list is still pushed to the view.
                listView.notifyDataSetChanged(arrayList.isEmpty());
            } else {
                showToast("获取数据失败");
                mRefreshEmpty.setVisibility(View.VISIBLE);
            }
            // Both cleanups run on every path of the callback, including a null response, so
            // neither the dialog nor the spinner is left showing.
            if (progressDialog != null)
                progressDialog.dismiss();
            if (listView.isRefreshing())
                listView.setRefreshing(false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0 reloads, without a progress dialog.
        if (resultCode != RESULT_OK) return;
        if (0 == requestCode) {
            //获取数据
            initData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SignBean bean) {
        // The bean's contents are not used; any non-null event simply triggers a silent reload.
        if (bean == null) return;
        initData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onConnectFinished(boolean autoReconnect) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody result) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }
}
