/*
 * Shows a warning dashboard of tiles, each labelled with a count fetched from the server, and
 * opens a list screen when a tile is tapped. onCreate inflates the layout, then initViews binds
 * the tiles, registers the activity as their click handler and calls getLoad. getLoad posts ten
 * requests that share one parameter map holding the stored token. Each response callback parses a
 * ResultData wrapper with Gson and writes one number into its own tile. onClick builds a Bundle
 * with a title and a type code and hands it to MonthNumActivity.
 */
package com.norvotec.norvotec831.activity.yujing;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.CHaoNumEntity;
import com.norvotec.norvotec831.beans.ChuSuoNumEntity;
import com.norvotec.norvotec831.beans.JiaFangNumEntity;
import com.norvotec.norvotec831.beans.JiaoZHaoNumEntity;
import com.norvotec.norvotec831.beans.MonthNumEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SignNumEntity;
import com.norvotec.norvotec831.beans.YanZHongNumEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.TextImgView;

import java.util.HashMap;
import java.util.Map;

/**
 * Besides handling tile clicks, the class overrides the inherited connection and message callbacks
 * and leaves them empty, so pushed messages and network changes do not alter the counts shown
 * here.
 */
public class YuJingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tiles from activity_yujing; getLoad writes a count into them through setTextNum when a
     * request returns, and onClick compares their ids to choose what to open.
     */
    private TextImgView mBtSjSk;
    private TextImgView mBtMonth;
    private TextImgView mBtYzWfXy;
    private TextImgView mBtCqNum;
    private TextImgView mBtQjCs;
    private TextImgView mBtDxJz;
    private TextImgView mBtSign;
    private TextImgView mBtUrine;
    private TextImgView mBtJiaFang;
    private TextImgView mBtMaoFa;
    private TextImgView mBtHelp;
    private TextImgView mBtYwTm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews runs, since findViewById returns null for
        // ids not yet in the view hierarchy.
        setContentView(R.layout.activity_yujing);
        initViews();
        setTitle("智能预警");
    }

    /**
     * Binds twelve tile views by id, registers click handling and starts the count requests; it is
     * called once from onCreate.
     */
    private void initViews() {
        mBtSjSk = findViewById(R.id.bt_sj_sk);
        mBtMonth = findViewById(R.id.bt_month);
        mBtYzWfXy = findViewById(R.id.bt_yz_wf_xy);
        mBtCqNum = findViewById(R.id.bt_cq_num);
        mBtQjCs = findViewById(R.id.bt_qj_cs);
        mBtDxJz = findViewById(R.id.bt_dx_jz);
        mBtSign = findViewById(R.id.bt_sign);
        mBtUrine = findViewById(R.id.bt_urine);
        mBtJiaFang = findViewById(R.id.bt_jia_fang);
        mBtMaoFa = findViewById(R.id.bt_mao_fa);
        mBtHelp = findViewById(R.id.bt_help);
        mBtYwTm = findViewById(R.id.bt_yw_tm);

        // The activity itself is the listener, so these tiles share the single onClick dispatcher
        // that branches on the view id.
        mBtMonth.setOnClickListener(this);
        mBtYzWfXy.setOnClickListener(this);
        mBtCqNum.setOnClickListener(this);
        mBtQjCs.setOnClickListener(this);
        mBtDxJz.setOnClickListener(this);
        mBtSign.setOnClickListener(this);
        mBtUrine.setOnClickListener(this);
        mBtJiaFang.setOnClickListener(this);
        mBtMaoFa.setOnClickListener(this);
        mBtHelp.setOnClickListener(this);
        mBtYwTm.setOnClickListener(this);

        // Loading starts only after every field is assigned, because the response callbacks write
        // straight into these views.
        getLoad();

    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is built per click; if the id matches no branch it is discarded and
        // nothing opens.
        Bundle bundle = new Bundle();

        if (v.getId() == R.id.bt_month) {

            // Each branch sends two strings: a title looked up from StringUtil by the tile's
            // position, and a type code for the list screen. For the month tile both are 1.
            bundle.putString("title", StringUtil.getYuJingTtile("1"));
            bundle.putString("type", "1");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_yz_wf_xy) {
            bundle.putString("title", StringUtil.getYuJingTtile("2"));
            bundle.putString("type", "2");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_cq_num) {
            bundle.putString("title", StringUtil.getYuJingTtile("3"));
            bundle.putString("type", "3");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_qj_cs) {
            // Here the title key and the type code differ: this tile asks for title 4 but sends
            // type 13. Keep each pair together when moving or reordering tiles.
            bundle.putString("title", StringUtil.getYuJingTtile("4"));
            bundle.putString("type", "13");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_dx_jz) {
            bundle.putString("title", StringUtil.getYuJingTtile("5"));
            bundle.putString("type", "14");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_sign) {
            bundle.putString("title", StringUtil.getYuJingTtile("6"));
            bundle.putString("type", "5");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_urine) {
            bundle.putString("title", StringUtil.getYuJingTtile("7"));
            bundle.putString("type", "4");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_jia_fang) {
            bundle.putString("title", StringUtil.getYuJingTtile("8"));
            bundle.putString("type", "6");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_mao_fa) {
            bundle.putString("title", StringUtil.getYuJingTtile("9"));
            bundle.putString("type", "18");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        } else if (v.getId() == R.id.bt_help) {
            bundle.putString("title", StringUtil.getYuJingTtile("10"));
            bundle.putString("type", "7");
            IntentUtil.redirectToNextActivity(YuJingActivity.this, MonthNumActivity.class, bundle);
        }
    }

    /**
     * Left empty, so this screen takes no action when the connection closes, finishes connecting
     * or fails, or when a message, reply or network change arrives.
     */
    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onMessageReceived(Message data) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody data) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    //获取各项预警人数
    private void getLoad() {
        // One map is reused for all ten requests; it carries only the token read from SPUtil under
        // the key appKey, so every count is fetched with the same stored token.
        Map<String, String> params = new HashMap<>();
        // The first request below passes a progress dialog from ProgressDialogUtil, while the nine
        // after it pass null.
        params.put("appKey", SPUtil.getToken());
        // 月度新增数
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getNewAdd,
                params, ProgressDialogUtil.getProgressDialog3(YuJingActivity.this), s -> {
            // A null response string skips parsing, and the tile keeps whatever text it already
            // had.
            if (s != null) {
                // The anonymous TypeToken subclass keeps the full generic type
                // ResultData<MonthNumEntity>, which Gson needs because a plain class literal loses
                // the type argument to erasure.
                ResultData<MonthNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<MonthNumEntity>>() {
                }.getType());
                // Code 0000 marks success; this request also checks that data is present before
                // reading newAddNuM from it.
                if (resultData != null && resultData.getCode().equals("0000") && resultData.getData() != null) {
                    mBtMonth.setTextNum(resultData.getData().getNewAddNuM());
                }
            }
        });
        // 三级SK
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.totalNumberForSJSK,
                params, null, s -> {
            // Each callback touches only its own tile, so the ten responses can be handled in any
            // order without affecting one another.
            if (s != null) {
                // This endpoint's data is the count itself as a string, so it goes to setTextNum
                // with no entity getter in between.
                ResultData<String> resultData = new Gson().fromJson(s, new TypeToken<ResultData<String>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtSjSk.setTextNum(resultData.getData());
                }
            }
        });
        // 严重违法失信
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getSeriousViolation,
                params, null, s -> {
            if (s != null) {
                ResultData<YanZHongNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<YanZHongNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtYzWfXy.setTextNum(resultData.getData().getViolationNum());
                }
            }
        });
        // 超期未报到
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getOverdueRegister,
                params, null, s -> {
            if (s != null) {
                ResultData<CHaoNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<CHaoNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtCqNum.setTextNum(resultData.getData().getOverdueNum());
                }
            }
        });
        //强制戒毒离所数量
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getOutOfForceNum_V2,
                params, null, s -> {
            if (s != null) {
                ResultData<ChuSuoNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<ChuSuoNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtQjCs.setTextNum(resultData.getData().getNum());
                }
            }
        });
        // 到期未戒除人数
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getNotWithdrawNum,
                params, null, s -> {
            if (s != null) {
                ResultData<JiaoZHaoNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<JiaoZHaoNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtDxJz.setTextNum(resultData.getData().getNotWithdrawNum());
                }
            }
        });
        // 未签到人数
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getSignIn,
                params, null, s -> {
            if (s != null) {
                ResultData<SignNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<SignNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtSign.setTextNum(resultData.getData().getSignInNum());
                }
            }
        });

        // 尿检数量
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getUrineItem_V2,
                params, null, s -> {
            if (s != null) {
                // As with the earlier string endpoint, the data is a bare string parsed as
                // ResultData<String>.
                ResultData<String> resultData = new Gson().fromJson(s, new TypeToken<ResultData<String>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtUrine.setTextNum(resultData.getData());
                }
            }
        });

        // 家访超期数量
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getHomeVisit,
                params, null, s -> {
            if (s != null) {
                // JiaFangNumEntity is shared by this request and the next two; each reads a
                // different getter from it, here visitsOutNum.
                ResultData<JiaFangNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<JiaFangNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtJiaFang.setTextNum(resultData.getData().getVisitsOutNum());
                }
            }
        });

        // 毛发检测
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getHairTestNum,
                params, null, s -> {
            if (s != null) {
                // Same entity as the home-visit response, but the count comes from
                // needHairTestCount.
                ResultData<JiaFangNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<JiaFangNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtMaoFa.setTextNum(resultData.getData().getNeedHairTestCount());
                }
            }
        });

        // 需要帮助
        HttpsUtil.postJson(YuJingActivity.this, LoginHelper.getHostUrl() + URLUtil.getNeedHelp,
                params, null, s -> {
            if (s != null) {
                // The last request reuses that shared entity and reads its count from noHelpNum.
                ResultData<JiaFangNumEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<JiaFangNumEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    mBtHelp.setTextNum(resultData.getData().getNoHelpNum());
                }
            }
        });

    }
}
