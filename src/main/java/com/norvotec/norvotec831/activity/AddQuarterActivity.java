/*
 * Screen for creating a quarterly assessment record for the person whose id and name arrive in the
 * launching Intent. Date rows open pickers that fill their TextViews. A multi-choice dialog keeps
 * the chosen risk levels in two maps, indexed in step with the items and itemsZM arrays. The photo
 * row opens the camera, and onActivityResult uploads the result at once. submit checks the
 * required fields in a fixed order, gathers every field plus the uploaded photo value and the risk
 * codes into one map, and sends it; on a 0000 reply it posts a QuarteInfoEntity through EventBus
 * and closes.
 */
package com.norvotec.norvotec831.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.QuarteInfoEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//新增季度评估
public class AddQuarterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows filled by pickers or the Intent; submit reads their text, and empty text counts as not
     * filled in.
     */
    private TextView etPeople,tvStartTime,tvEndTime,tvPjTime,tvWorkPj,tvNextTime,tvJdbTime, tvFxLeve;
    private EditText etUnit, etBrChengsu,etZylxrChengsu,etWorkPj, etNextPlan,etJdJinduban,etSign,etInfo;
    private MaterialButton urineSubmit;
    private LinearLayout btStartTime, btEndTime, btPjTime, btWorkTime, btNextTime ,btJdbTime,btFxLeve;
    private ImageView ivPhotoImage;

    /**
     * Read once in initView; id is sent as fkDrugInfo in submit, and name only fills the person
     * row.
     */
    private String id, name;
    /**
     * Written by the upload callback in onActivityResult and read by submit.
     */
    private String pathPhoto;
    /**
     * Scratch list rebuilt from effectString keys on each submit.
     */
    private List<String> effect = new ArrayList<>();
    /**
     * Keyed by the letter code from itemsZM for each ticked risk level; its keys become riskLvl.
     */
    private Map<String, String> effectString = new HashMap<>();
    /**
     * Keyed by the full risk text from items and used for the tvFxLeve label; each tick, untick
     * and cancel changes both maps together, so they always describe the same rows.
     */
    private Map<String, String> effectTextMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jidu_pinggu);
        initView();
        setTitle("季度评估新增");
    }

    private void initView() {
        etPeople = findViewById(R.id.et_people);
        btStartTime = findViewById(R.id.bt_start_time);
        btStartTime.setOnClickListener(this);
        tvStartTime = findViewById(R.id.tv_start_time);
        btEndTime = findViewById(R.id.bt_end_time);
        btEndTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        etUnit = findViewById(R.id.et_unit);
        btPjTime = findViewById(R.id.bt_pj_time);
        btPjTime.setOnClickListener(this);
        tvPjTime = findViewById(R.id.tv_pj_time);
        etBrChengsu = findViewById(R.id.et_br_chengsu);
        etZylxrChengsu = findViewById(R.id.et_zylxr_chengsu);
        etWorkPj = findViewById(R.id.et_work_pj);
        btWorkTime = findViewById(R.id.bt_work_time);
        btWorkTime.setOnClickListener(this);
        tvWorkPj = findViewById(R.id.tv_work_pj);
        etNextPlan = findViewById(R.id.et_next_plan);
        btNextTime = findViewById(R.id.bt_next_time);
        btNextTime.setOnClickListener(this);
        tvNextTime = findViewById(R.id.tv_next_time);
        etJdJinduban = findViewById(R.id.et_jd_jinduban);
        btJdbTime = findViewById(R.id.bt_jdb_time);
        btJdbTime.setOnClickListener(this);
        tvJdbTime = findViewById(R.id.tv_jdb_time);
        btFxLeve = findViewById(R.id.bt_fx_leve);
        btFxLeve.setOnClickListener(this);
        tvFxLeve = findViewById(R.id.tv_fx_leve);
        etSign = findViewById(R.id.et_sign);

        etInfo = findViewById(R.id.et_info);
        ivPhotoImage = findViewById(R.id.iv_photo_image);
        urineSubmit = findViewById(R.id.urine_submit);
        urineSubmit.setOnClickListener(this);
        ivPhotoImage.setOnClickListener(this);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        etPeople.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first so it does not cover the picker, dialog or camera that the
        // click opens.
        AppUtils.closeSoftInput(this);
        switch (v.getId()) {
            case R.id.bt_start_time:
                // Each date row hands its own TextView to DateUtil.selectDate; submit later parses
                // the start and end texts with the pattern yyyy-MM-dd.
                DateUtil.selectDate(AddQuarterActivity.this, tvStartTime);
                break;
            case R.id.bt_end_time:
                DateUtil.selectDate(AddQuarterActivity.this, tvEndTime);
                break;
            case R.id.bt_pj_time:
                //评估日期
                DateUtil.selectDate(AddQuarterActivity.this, tvPjTime);
                break;
            case R.id.bt_work_time:
                DateUtil.selectDate(AddQuarterActivity.this, tvWorkPj);
                break;
            case R.id.bt_next_time:
                DateUtil.selectDate(AddQuarterActivity.this, tvNextTime);
                break;
            case R.id.bt_jdb_time:
                //填表日期
                DateUtil.selectDate(AddQuarterActivity.this, tvJdbTime);
                break;
            case R.id.urine_submit:
                submit();
                break;
            case R.id.bt_fx_leve:
                //风险等级选择
                AlertDialog.Builder builder = new AlertDialog.Builder(AddQuarterActivity.this);
                builder.setTitle("风险等级");
                // selected is a field, so ticks survive between openings of the dialog; the same
                // index picks both the code and the text, e.g. which=5 stores M and 严重违反协议.
                builder.setMultiChoiceItems(items, selected, (dialog, which, isChecked) -> {
                    //点击的哪一个
                    selected[which] = isChecked;
                    if (isChecked) {
                        effectString.put(itemsZM[which], itemsZM[which]);
                        effectTextMap.put(items[which], items[which]);
                    } else {
                        effectString.remove(itemsZM[which]);
                        effectTextMap.remove(items[which]);

                    }
                });
                builder.setPositiveButton("确定", (dialog, which) -> {
                    //点击完确定  执行的方法
                    dialog.dismiss();
                    // The label is rebuilt from the text map, so HashMap iteration order, not tick
                    // order, decides the order shown; an empty map leaves it blank, which fails
                    // the risk check in submit.
                    tvFxLeve.setText("");
                    if (effectTextMap != null) {
                        if (effectTextMap.size() > 0) {
                            List<String> effectT = new ArrayList<>();
                            for (String mapKey : effectTextMap.keySet()) {
                                effectT.add(effectTextMap.get(mapKey));
                            }
                            tvFxLeve.setText(StringUtil.getListToString(effectT));
                        }
                    }
                });
                builder.setNegativeButton("取消", (dialog, which) -> {
                    //取消  执行的方法
                    dialog.dismiss();
                    // Cancel clears every tick and both maps, so nothing from earlier openings is
                    // kept.
                    effectString.clear();
                    for (int i = 0; i < items.length; i++) {
                        selected[i] = false;
                    }
                    effectTextMap.clear();
                    tvFxLeve.setText("");
                });
                // Back or an outside tap keeps the ticked rows, so the label is rebuilt to match.
                builder.setOnCancelListener(dialog -> {
                    tvFxLeve.setText("");
                    if (effectTextMap.size() > 0) {
                        tvFxLeve.setText(StringUtil.getListToString(new ArrayList<>(effectTextMap.values())));
                    }
                });
                builder.show();
                break;

            case R.id.iv_photo_image:
                //拍照
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .forResult(909);
                break;


            default:
                break;

        }
    }
    private void submit() {
        // Checks run in field order and stop at the first empty one, showing its message; the
        // key-contact statement and the remark are not checked and may be sent empty.
        if (jumpText(tvStartTime,"请选择评估开始时段")) return;
        if (jumpText(tvEndTime,"请选择评估结束时段")) return;

        // A start later than the end blocks submission, and equal dates pass. If parsing throws,
        // the trace is printed and the remaining checks go on without the order check.
        try {
            long time1 = DateUtil.dateToStamp(tvStartTime.getText().toString(), "yyyy-MM-dd");
            long time2 = DateUtil.dateToStamp(tvEndTime.getText().toString(), "yyyy-MM-dd");

            if (time1 > time2) {
                showToast("请选择正确的日期,开始时间不能大于当前时间");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jumpEdit(etUnit,"请输入考察单位")) return;
        if (jumpText(tvPjTime,"请选择评估日期")) return;
        if (jumpEdit(etBrChengsu,"请输入本人陈诉")) return;
        if (jumpEdit(etWorkPj,"请输入工作小组评估情况")) return;
        if (jumpText(tvWorkPj,"请选择工作小组考察日期")) return;
        if (jumpEdit(etNextPlan,"请输入下一步工作计划")) return;
        if (jumpText(tvNextTime,"请选择下一步工作计划日期")) return;
        if (jumpEdit(etJdJinduban,"请输入街道(乡镇)禁毒办")) return;
        if (jumpText(tvJdbTime,"请选择录入日期")) return;
        // tvFxLeve is filled only from effectTextMap, which changes together with effectString, so
        // a non-empty label means riskLvl below gets set.
        if (jumpText(tvFxLeve,"请选择风险等级")) return;
        if (jumpEdit(etSign,"请输入签名")) return;

        // Map handed to HttpsUtil.postJson together with the add URL.
        Map<String, Object> drugInfo = new HashMap<>();

        drugInfo.put("fkDrugInfo", id);
        drugInfo.put("startDate", tvStartTime.getText().toString());
        drugInfo.put("endDate", tvEndTime.getText().toString());
        drugInfo.put("department", etUnit.getText().toString());
        drugInfo.put("assessmentDate", tvPjTime.getText().toString());
        drugInfo.put("selfReport",etBrChengsu.getText().toString());
        drugInfo.put("contactReport",etZylxrChengsu.getText().toString());
        drugInfo.put("groupReport",etWorkPj.getText().toString());
        drugInfo.put("groupReportDate", tvWorkPj.getText().toString());
        drugInfo.put("nextGoal",etNextPlan.getText().toString());
        drugInfo.put("nextGoalDate", tvNextTime.getText().toString());
        drugInfo.put("townReport", etJdJinduban.getText().toString());
        drugInfo.put("townReportDate", tvJdbTime.getText().toString());
        if (effectString != null) {

            if (effectString.size() > 0) {
                // effect is cleared first so that a second submit after a failed reply sends only
                // the current codes; e.g. ticks at indexes 0 and 5 give codes A and M, which
                // StringUtil.getListToString joins into one value.
                effect.clear();
                for (String mapKey : effectString.keySet()) {
                    effect.add(mapKey);
                }
                drugInfo.put("riskLvl", StringUtil.getListToString(effect));
            }
        }
        // Holds the server value if the upload has already succeeded. It is null if no photo was
        // taken or the upload failed or has not returned yet.
        drugInfo.put("assessmentFiles", pathPhoto);
        drugInfo.put("townPerson",etSign.getText().toString());
        drugInfo.put("remark", etInfo.getText().toString());
        drugInfo.put("fkAuthManager", SPUtil.getId());

        // The progress dialog from ProgressDialogUtil goes along with the callback; a null
        // response shows a generic failure toast.
        HttpsUtil.postJson(AddQuarterActivity.this, LoginHelper.getHostUrl() + URLUtil.JIDU_PINGGU_ADD, drugInfo, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code 0000 counts as success. Any other code shows the server remark,
                    // and a body that is not JSON is only printed, with no toast.
                    if (object.optString("code").equals("0000")) {
                        showToast("提交成功");
                        // Posting QuarteInfoEntity lets EventBus subscribers react to the new
                        // record before the screen finishes.
                        EventBus.getDefault().post(new QuarteInfoEntity());
                        finish();
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("数据提交失败");
            }
        });
    }

    // 上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture returns here without touching pathPhoto or the thumbnail.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 909:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null) {
                    for (LocalMedia media : result) {
                        // Only compressed items are shown and uploaded, each with its compressed
                        // file path.
                        if (media.isCompressed()) {
                            // pathPhoto is cleared first and set only by a successful upload.
                            pathPhoto = null;
                            ImageViewUtil.displayVideoThumbnail(this, media.getPath(), ivPhotoImage);
                            Map<String, String> urlMap = new HashMap<>();
                            urlMap.put("file", media.getCompressPath());
                            // map carries the stored id, the area id and the module tag jidu, and
                            // urlMap maps the file field to the compressed path.
                            Map<String, String> map = new HashMap<>();
                            map.put("drugId", SPUtil.getId());
                            map.put("areaId", SPUtil.getAreaId());
                            map.put("code",   "jidu");
                            HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, map, urlMap, imageUrl -> {
                                Log.e("相册上传", imageUrl != null ? imageUrl : "上传失败");
                                Gson gson = new Gson();
                                // Gson turns a null reply into null, which falls through to the
                                // failure toast below.
                                ResultData object = gson.fromJson(imageUrl, new TypeToken<ResultData<String>>() {
                                }.getType());
                                if (object != null) {
                                    if (object.getCode().equals("0000")) {
                                        // On success pathPhoto is set to the server-returned
                                        // value, which submit then sends as assessmentFiles.
                                        pathPhoto = (String) object.getData();
                                        ToastUtil.shortToast(AddQuarterActivity.this, "上传成功");
                                    } else {
                                        ToastUtil.shortToast(AddQuarterActivity.this, "上传失败");
                                    }
                                } else {
                                    ToastUtil.shortToast(AddQuarterActivity.this, "上传失败");
                                }
                            });

                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Display texts of the risk levels; index i matches itemsZM[i] and selected[i], so reordering
     * one array means reordering all three.
     */
    private String[] items = new String[]{
            "拒绝接受社区戒毒、 因吞食异物、自杀自残或者因严重病残暂时无法收押、收戒或转为社区戒毒的、社区康复协议或者超期未报到的",
            "因吞食异物、自杀自残或者因严重病残暂时无法收押、收戒或转为社区戒毒的",
            "有精神障碍诊断或有精神异常、行为失控表现或曾有上访经历的",
            "有因吸毒引发肇事肇祸前科或扬言报复他人、报复社会的",
            "其他具有现实社会危害性,或者有肇事肇祸可能,需要纳入高风险类管控的",
            "严重违反协议",
            "正在执行社区戒毒、社区康复措施的",
            "怀孕、正在哺乳自己婴儿的妇女等特殊情形暂时无法收押、收戒的",
            "强制隔离戒毒期间所外就医的",
            "自愿戒毒出院后发现复吸的",
            "解除强制隔离戒毒出所未满三年且未被责令社区康复的",
            "其他存在潜在社会危害性,需要纳入中风险类管控的",
            "正处于期满解除三年以内的",
            "处于期满解除三年以外的",
            "低风险类型"
    };

    /**
     * Letter codes sent as riskLvl; from index 5 on they are not in alphabetical order (M, then
     * F), so position alone links a code to its text.
     */
    private String[] itemsZM = new String[]{
            "A",
            "B",
            "C",
            "D",
            "E",
            "M",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "N",
            "O",
            "L",
    };
    /**
     * items is declared above this line, so by Java's field initialization order items.length is
     * already 15 here.
     */
    private boolean[] selected = new boolean[items.length];

    /**
     * 必填验证
     */
    protected boolean jumpText(TextView v, String msg) {
        // Returns true after showing msg when the view's text is empty, which tells submit to
        // stop; a null view or an empty message never blocks.
        if (v != null && msg != null && msg.length() > 0) {
            if (v.getText().toString().equals("")) {
                showToast(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as jumpText, used for the EditText fields; text made only of spaces counts as
     * filled in.
     */
    protected boolean jumpEdit(TextView v, String msg) {
        if (v != null && msg != null && msg.length() > 0) {
            if (v.getText().toString().equals("")) {
                showToast(msg);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getEventDispatchOrder() {
        // Returns 0 as this screen's dispatch order for BaseActivity.
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }
}
