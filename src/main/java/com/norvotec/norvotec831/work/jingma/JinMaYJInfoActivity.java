/*
 * Loads one warning record by the "id" intent extra and fills a detail screen whose visible
 * section depends on the record's errorType. onCreate binds every view first, then calls getData,
 * which posts the token and id and hands the parsed JMYjInfoEntity to showData only when the
 * response code is "0000". showData always fills the time, area, type and description, then makes
 * one of four sections visible. Types 1, 3 and 4 all render their list into mMrecycleBuy with
 * different adapters, while type 2 uses mMrecycleDb. The connection callbacks inherited from
 * BaseActivity are left empty.
 */
package com.norvotec.norvotec831.work.jingma;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.adapter.JMIdCardErrorAdapter;
import com.norvotec.norvotec831.adapter.JMJiDiErrorAdapter;
import com.norvotec.norvotec831.adapter.JingMaYJBuyErrorAdapter;
import com.norvotec.norvotec831.adapter.JingMaYJDbErrorAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JMYjInfoEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预警详情
 */
public class JinMaYJInfoActivity extends BaseActivity {

    /**
     * Id read from the "id" intent extra and sent unchanged as the "id" request parameter; if the
     * extra is absent, null is put into the map.
     */
    private String taskId;
    private TextView mTvTime;
    private TextView mTvArea;
    private TextView mTvType;
    private TextView mTvDesc;
    private RecyclerView mMrecycleBuy;
    private LinearLayout mLinDbError;
    private RecyclerView mMrecycleDb;
    private TextView mTvIdCard;
    private TextView mTvPeoName;
    private TextView mTvPeoType;
    private TextView mTvJump;
    private RoundedImageView mIvCard;
    private RoundedImageView mIvFace;
    private LinearLayout mLinBuyError;
    private TextView mTvButTitle;
    private LinearLayout linJdError; //寄递异常
    private LinearLayout linZhError; //证号异常
    private TextView mTvJjrTell;
    private TextView mTvJjrName;
    private TextView mTvJjrIdcard;
    private TextView mTvJjrType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmyj_info);
        setTitle("预警详情");

        // Views must be bound before the response arrives, because showData writes to these fields
        // without null checks.
        initViews();

        taskId = getIntent().getStringExtra("id");
        getData();
    }

    private void initViews() {
        mMrecycleDb = (RecyclerView) findViewById(R.id.mRecycle_db);
        mMrecycleBuy = (RecyclerView) findViewById(R.id.mRecycle_buy);
        // Each RecyclerView gets its layout manager here, so showData only has to attach an
        // adapter.
        mMrecycleDb.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleBuy.setLayoutManager(new LinearLayoutManager(this));

        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);

        mLinDbError = (LinearLayout) findViewById(R.id.lin_db_error);
        mTvIdCard = (TextView) findViewById(R.id.tv_id_card);
        mTvPeoName = (TextView) findViewById(R.id.tv_peo_name);
        mTvPeoType = (TextView) findViewById(R.id.tv_peo_type);
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        mIvCard = (RoundedImageView) findViewById(R.id.iv_card);
        mIvFace = (RoundedImageView) findViewById(R.id.iv_face);

        mLinBuyError = (LinearLayout) findViewById(R.id.lin_buy_error);
        mTvButTitle = (TextView) findViewById(R.id.tv_but_title);

        // No cast is needed here because the generic findViewById infers the LinearLayout type
        // from the field.
        linJdError = findViewById(R.id.lin_jd_error);
        linZhError = findViewById(R.id.lin_zh_error);
        mTvJjrTell = (TextView) findViewById(R.id.tv_jjr_tell);
        mTvJjrName = (TextView) findViewById(R.id.tv_jjr_name);
        mTvJjrIdcard = (TextView) findViewById(R.id.tv_jjr_idcard);
        mTvJjrType = (TextView) findViewById(R.id.tv_jjr_type);

    }

    /**
     * Posts appKey and id to the warning-detail endpoint while showing a progress dialog, and
     * renders the result in the callback.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", SPUtil.getToken());
        params.put("id", taskId);
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.getWarnDetailJM, params, ProgressDialogUtil.getProgressDialog3(this), response -> {
            // A null response shows a toast, but a non-null response with any code other than
            // "0000" is dropped silently and leaves the screen blank.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0000")) {
                        // The payload under "data" is a single object, so the TypeToken resolves
                        // to JMYjInfoEntity itself rather than a list.
                        JMYjInfoEntity entity = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<JMYjInfoEntity>() {
                        }.getType());
                        if (entity != null) {
                            showData(entity);
                        }
                    }
                } catch (Exception e) {
                    // showData runs inside this try, so an exception thrown partway through
                    // rendering is only printed, and the fields set before it keep their values.
                    e.printStackTrace();
                }
            } else {
                showToast("数据加载失败");
            }
        });
    }

    /**
     * Fills the shared header fields, then branches on errorType; this method only ever sets views
     * to VISIBLE, so sections that are not chosen keep their layout default.
     */
    private void showData(JMYjInfoEntity entity) {
        mTvTime.setText(entity.getWarnTime());
        mTvArea.setText(entity.getAreaString());
        // The int errorType is turned into a String by prefixing "" before StringUtil maps it to
        // display text.
        mTvType.setText(StringUtil.getErrorType("" + entity.getErrorType()));
        mTvDesc.setText(entity.getWarnDescribe());

        // The branches are exclusive; an errorType outside 1 to 4 shows only the header fields.
        if (entity.getErrorType() == 1) {
            mLinBuyError.setVisibility(View.VISIBLE);
            mTvButTitle.setVisibility(View.VISIBLE);
            mMrecycleBuy.setVisibility(View.VISIBLE);
            if (entity.getPeopleDto() != null) {
                mTvIdCard.setText(entity.getPeopleDto().getIdCard());
                mTvPeoName.setText(entity.getPeopleDto().getName());
                // An empty or null personType shows "--"; otherwise it is parsed as an int, so
                // non-numeric text throws and the remaining fields are skipped through getData's
                // catch.
                if (!TextUtils.isEmpty(entity.getPeopleDto().getPersonType()))
                    mTvPeoType.setText(StringUtil.getPeopleYType(Integer.parseInt(entity.getPeopleDto().getPersonType())));
                else
                    mTvPeoType.setText("--");
                // Only cardCheck == 1 shows the match text; 0 or any other value shows the
                // mismatch text.
                mTvJump.setText(entity.getPeopleDto().getCardCheck() == 1 ? "匹配" : "不匹配");

                ImageViewUtil.loadCover(this, entity.getPeopleDto().getIdCardPic(), mIvCard);
                ImageViewUtil.loadCover(this, entity.getPeopleDto().getFacePic(), mIvFace);

                // Each image opens PhotoActivity full screen, passing its own picture URL as the
                // "path" extra.
                mIvCard.setOnClickListener(v -> {
                    startActivity(new Intent(JinMaYJInfoActivity.this, PhotoActivity.class).putExtra("path", entity.getPeopleDto().getIdCardPic()));
                });
                mIvFace.setOnClickListener(v -> {
                    startActivity(new Intent(JinMaYJInfoActivity.this, PhotoActivity.class).putExtra("path", entity.getPeopleDto().getFacePic()));
                });
            }
            // An adapter is attached only when the sale list is non-empty, so an empty or missing
            // list leaves the RecyclerView without an adapter.
            if (entity.getSaleList() != null && entity.getSaleList().size() > 0) {
                mMrecycleBuy.setAdapter(new JingMaYJBuyErrorAdapter(this, entity.getSaleList()));
            }
        } else if (entity.getErrorType() == 2) {
            mLinDbError.setVisibility(View.VISIBLE);
            if (entity.getMonthSaleDto() != null) {
                // The single monthly record is wrapped in a one-element list so that a list
                // adapter can render it, together with the entity's warnType.
                List<JMYjInfoEntity.MonthSaleDtoBean> list = new ArrayList<>();
                list.add(entity.getMonthSaleDto());
                mMrecycleDb.setAdapter(new JingMaYJDbErrorAdapter(this, list, entity.getWarnType()));
            }
        } else if (entity.getErrorType() == 3) { //寄递异常
            linJdError.setVisibility(View.VISIBLE);
            // Type 3 reuses mMrecycleBuy but does not show mLinBuyError or mTvButTitle, which only
            // type 1 makes visible.
            mMrecycleBuy.setVisibility(View.VISIBLE);
            if (entity.getPeopleDto() != null) {
                mTvJjrIdcard.setText(entity.getPeopleDto().getIdCard());
                mTvJjrName.setText(entity.getPeopleDto().getName());
                // Unlike type 1, a missing personType here falls back to the text "非在册" instead of
                // "--".
                if (!TextUtils.isEmpty(entity.getPeopleDto().getPersonType()))
                    mTvJjrType.setText(StringUtil.getPeopleYType(Integer.parseInt(entity.getPeopleDto().getPersonType())));
                else
                    mTvJjrType.setText("非在册");
                mTvJjrTell.setText(entity.getPeopleDto().getPhone());
            }
            if (entity.getSendItemList() != null && entity.getSendItemList().size() > 0) {
                mMrecycleBuy.setAdapter(new JMJiDiErrorAdapter(this, entity.getSendItemList()));
            }
        } else if (entity.getErrorType() == 4) { //证号异常
            // Type 4 fills no person fields and renders only sendItemList, using
            // JMIdCardErrorAdapter.
            linZhError.setVisibility(View.VISIBLE);
            mMrecycleBuy.setVisibility(View.VISIBLE);
            if (entity.getSendItemList() != null && entity.getSendItemList().size() > 0) {
                mMrecycleBuy.setAdapter(new JMIdCardErrorAdapter(this, entity.getSendItemList()));
            }
        }
    }

    /**
     * This screen does not react to any connection events, so all of these overrides are empty.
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
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        // Returns a fixed dispatch order of 0.
        return 0;
    }
}
