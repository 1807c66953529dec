/*
 * Shows urine-test and sign-in statistics for one area as a two-slice pie chart with two labelled
 * counts. The statistics bean comes from the intent extra "data" when this screen is opened from
 * the list. Without that extra, it is fetched by areaId, and only the first returned element is
 * kept. The tab strip switches between the two datasets through initDate, and the selected
 * position is stored in positionFrom. Clicking either summary row posts the bean as a sticky
 * EventBus event and opens TotalNewActivity with a "from" code made from the row and the tab. A
 * request-code-18 result either refetches for a new area or hands off to the list screen.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.TotalNewActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.StatisticalBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.JDPieView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugUserStatisticalActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvCount1;
    private TextView tvCount2;
    private String areaId;
    private JDPieView pieView;
    /**
     * Two colours loaded in initView, one per pie slice. Index 0 colours the done slice and index
     * 1 the not-done slice, in the same order as the values initDate builds.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * The statistics on display, taken either from the intent or from the first element of a
     * fetched list. While it is null, initDate draws nothing and onClick posts nothing.
     */
    private StatisticalBean bean;
    private TabLayout tab;
    /**
     * Index of the last tab selected by the user: 0 for urine tests and 1 for sign-ins. onClick
     * uses it to pick the "from" code. It starts at 0, which matches the first tab added.
     */
    private int positionFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_user_statistical);
        areaId = getIntent().getStringExtra("areaId");
        bean = (StatisticalBean) getIntent().getSerializableExtra("data");
        initView();
        // With a bean from the intent, the first tab is drawn at once and no request is made.
        // Without one, the title is a placeholder until the fetched bean's area name replaces it.
        if (bean != null) {
            initDate(0);
        } else {
            setTitle("人员统计");
            getData();
        }
    }

    private void initView() {
        tab = findViewById(R.id.drug_user_statistical_tab);
        // Tab order matters: position 0 is urine tests and 1 is sign-ins, and both initDate and
        // onClick branch on these positions.
        tab.addTab(tab.newTab().setText("尿检"));
        tab.addTab(tab.newTab().setText("签到"));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                positionFrom = tab.getPosition();
                initDate(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pieView = findViewById(R.id.drug_user_statistical_pv);
        tvName1 = findViewById(R.id.drug_user_statistical_name1);
        tvName2 = findViewById(R.id.drug_user_statistical_name2);
        tvCount1 = findViewById(R.id.drug_user_statistical_count);
        tvCount2 = findViewById(R.id.drug_user_statistical_count2);
        findViewById(R.id.lin_one).setOnClickListener(this);
        findViewById(R.id.lin_two).setOnClickListener(this);
        colors.add(getResources().getColor(R.color.pin1));
        colors.add(getResources().getColor(R.color.pin2));

    }


    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as an Integer, so areaId must be decimal text. If it is null or
        // non-numeric, Integer.valueOf throws before any request is made.
        params.put("areaId", Integer.valueOf(areaId));
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.DRUG_USER_STATISTICAL, params,
                ProgressDialogUtil.getProgressDialog3(this),
                (result) -> {
                    log("统计信息", result);
                    if (result != null) {
                        try {
                            JSONObject j = new JSONObject(result);
                            // Only code "0000" counts as success, and any other code is reported
                            // as no records for this area. A null result shows a general failure
                            // toast, and malformed JSON is only logged.
                            if (j.optString("code").equals("0000")) {
                                Gson gson = new Gson();
                                List<StatisticalBean> list = gson.fromJson(j.optString("data"), new TypeToken<List<StatisticalBean>>() {
                                }.getType());
                                // An empty or missing list leaves the current bean and the view
                                // unchanged.
                                if (list != null && list.size() > 0) {
                                    bean = list.get(0);
                                    // Moves the tab strip back to position 0 so it matches the
                                    // urine-test data drawn next. If another tab was selected, the
                                    // listener also redraws it once.
                                    tab.selectTab(tab.getTabAt(0),true);
                                    initDate(0);
                                }
                            } else {
                              showToast("当前地区暂无记录");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("获取数据失败");
                    }

                });
    }

    private void initDate(int position) {
        if (bean != null) {
            setTitle(bean.getAreaName());
            List<Float> data = new ArrayList<>();
            if (position == 0) {
                // The rate is a fraction, and the second slice is its complement, so the two
                // slices sum to 1. For example, a urine rate of 0.75 gives slices of 0.75 and
                // 0.25.
                data.add((float) bean.getUrineLv());
                data.add((float) (1 - bean.getUrineLv()));
                tvName1.setText("已尿检");
                tvName2.setText("未尿检");
                // Each count gets its unit appended. The second count's unit is added once, after
                // the branch, for both tabs.
                tvCount1.setText(String.valueOf(bean.getUrine()));
                tvCount1.append("人");
                tvCount2.setText(String.valueOf(bean.getNoUrine()));
            } else {
                data.add((float) bean.getSignLv());
                data.add((float) (1 - bean.getSignLv()));
                tvName1.setText("已签到");
                tvName2.setText("未签到");
                tvCount1.setText(String.valueOf(bean.getSign()));
                tvCount1.append("人");
                tvCount2.setText(String.valueOf(bean.getNoSign()));
            }
            tvCount2.append("人");
            pieView.update(colors, data, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18) {
            if (resultCode == RESULT_OK && data != null) {
                areaId = data.getStringExtra("areaId");
                // A null id is ignored. An id of length 8 stays on this screen and refetches. Any
                // other length hands off to the list screen, and this activity finishes so it is
                // not left on the back stack.
                if (areaId == null) {
                    return;
                }
                if (areaId.length() == 8) {
                    getData();
                } else {
                    startActivity(new Intent(context, DrugUserStatisticalListActivity.class).putExtra("areaId", areaId));
                    finish();
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        // The bean is posted as a sticky event before the next screen starts, so a subscriber that
        // registers later still receives it. With no bean, nothing is posted, but the screen still
        // opens.
        if (bean != null) {
            EventBus.getDefault().postSticky(bean);
        }
        // The "from" code combines row and tab. The first row gives "1" on the urine tab and "2"
        // on the sign-in tab; the second row gives "3" and "4".
        switch (view.getId()) {
            case R.id.lin_one:
                if (positionFrom == 0) {
                    startActivity(new Intent(this, TotalNewActivity.class).putExtra("from","1"));
                } else {
                    startActivity(new Intent(this, TotalNewActivity.class).putExtra("from","2"));
                }
                break;
            case R.id.lin_two:
                if (positionFrom == 0) {
                    startActivity(new Intent(this, TotalNewActivity.class).putExtra("from","3"));
                } else {
                    startActivity(new Intent(this, TotalNewActivity.class).putExtra("from","4"));
                }
                break;
        }
    }


    /**
     * The connection callbacks below are empty, so this screen does not react to messages or
     * connection changes.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
