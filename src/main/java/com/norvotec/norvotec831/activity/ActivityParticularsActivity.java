package com.norvotec.norvotec831.activity;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.ActivityAssessAdapter;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ActivityAssessBean;
import com.norvotec.norvotec831.beans.ActivityBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情及评论界面
 */
public class ActivityParticularsActivity extends BaseActivity {
    /**
     * Shows an activity's details and media pager, plus its comment list loaded from the server.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvTime;
    private LinearLayout linearLayout;
    private ImageView ivBanner;
    private ArrayList<ActivityAssessBean> beans = new ArrayList<ActivityAssessBean>();
    private ActivityAssessAdapter adapter;
    private ActivityBean activityBean;
    private Context context;
    /**
     * Indexed directly by ActivityBean.type. Index 0 is blank, so valid labels run from 1 (进家庭) to
     * 7 (其他).
     */
    private String[] types = {"", "进家庭", "进社区", "进校园", "进场所", "进农村", "进企业", "其他"};
    private TextView tvP;
    private ViewPager2 viewPager;
    private ConstraintLayout mConstraintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activityparticulars);
        context = this;
        innitView();
        initData();
    }

    private void innitView() {
        setTitle("活动详情");
        // Only user type "0" gets the discussion button. Its request code 0 is the one
        // onActivityResult checks to reload comments.
        if (SPUtil.getType().equals("0")) {
            setRightOption("讨论", v -> {
                if (activityBean != null) {
                    Intent intent = new Intent(context, ActivityAssessActivity.class);
                    intent.putExtra("activityBean", activityBean);
                    startActivityForResult(intent, 0);
                } else {
                    showToast("未获取到活动消息");
                }
            });
        }
        tvTitle = findViewById(R.id.activityparticulars_title);
        tvContent = findViewById(R.id.activityparticulars_content);
        tvTime = findViewById(R.id.activityparticulars_createtime);
        linearLayout = findViewById(R.id.activityparticulars_list_title);
        ListView listView = findViewById(R.id.activityparticulars_list);
        // The comment header starts hidden. It is shown once at least one comment has loaded.
        linearLayout.setVisibility(View.GONE);
        ivBanner = findViewById(R.id.activityparticulars_img);

        adapter = new ActivityAssessAdapter(this, beans);
        listView.setAdapter(adapter);

        tvP = findViewById(R.id.details_position);
        viewPager = findViewById(R.id.details_ll);

        mConstraintLayout = findViewById(R.id.mConstraintLayout);
    }

    private void initData() {
        activityBean = getIntent().getParcelableExtra("activityBean");
        if (activityBean != null) {
            tvTitle.setText(activityBean.title);
            // From API 24 (N) the flags overload of Html.fromHtml is used; older devices fall back
            // to the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvContent.setText(Html.fromHtml(activityBean.context, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvContent.setText(Html.fromHtml(activityBean.context));
            }
            if (!TextUtils.isEmpty(activityBean.creatTime)) {
                try {
                    StringBuilder sb = new StringBuilder(DateUtil.getIntervalForYMDHMS(activityBean.creatTime));
                    // Users whose area or town id starts with 450204 see only the time, without
                    // the activity type label.
                    if (!SPUtil.getAreaId().startsWith("450204") && !SPUtil.getTownId().startsWith("450204")) {
                        sb.append("        ").append(types[activityBean.type]);
                    }
                    tvTime.setText(sb);
                } catch (Exception e) {
                }

            }

            if (!TextUtils.isEmpty(activityBean.image)) {
                // image holds comma-separated media paths. For example, "a.jpg,b.jpg" gives two
                // pages, and the indicator reads "1/2" and "2/2".
                String[] str = activityBean.image.split(",");
                List<String> list = new ArrayList<>();
                if (str != null && str.length > 0) {
                    for (int i = 0; i < str.length; i++) {
                        list.add(str[i]);
                    }
                }
                if (list.size() > 0) {
                    viewPager.setAdapter(new MediaPagerAdapter(list));

                    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // The page indicator text is only set when a page is selected.
                            tvP.setText((position + 1) + "/" + list.size());
                        }
                    });
                }
            } else {
                // With no images, the whole media block is hidden.
                mConstraintLayout.setVisibility(View.GONE);
            }

            // Comments load only when an activityBean was passed. getDataFromService relies on it
            // being non-null.
            getDataFromService();
        }
    }

    private void getDataFromService() {
        Map<String, String> params = new HashMap<>();
        params.put("fkManageActivity", activityBean.id + "");
        params.put("type", SPUtil.getType());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_ACTIVITYASSESS, params, ProgressDialogUtil.getProgressDialog3(this), object -> {
            if (object != null) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    String resultCode = jsonObject.optString("code");
                    if (resultCode.equals("0000")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The old list is replaced only on code "0000". Other codes keep the
                        // comments already shown.
                        beans.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ActivityAssessBean data = new ActivityAssessBean();

                            JSONObject j = jsonArray.optJSONObject(i);
                            // Entries that are not JSON objects are skipped instead of failing the
                            // whole list.
                            if (j == null) {
                                continue;
                            }
                            data.setActivityAssessId(j.optString("id"));
                            data.setFkDrugInfo(j.optString("fkDrugInfo"));
                            data.setAssessContext(j.optString("assessContext"));
                            data.setCreatTime(j.optString("creatTime"));
                            data.setFkManageActivity(j.optString("fkManageActivity"));

                            JSONObject j1 = j.optJSONObject("drugInfo");
                            if (j1 != null) {
                                // Without a drugInfo object, the commenter name stays unset.
                                data.setFkDrugInfoName(j1.optString("name"));
                            }

                            beans.add(data);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // This only ever reveals the header. A later empty result does not hide it again.
            if (!beans.isEmpty()) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getDataFromService();
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
