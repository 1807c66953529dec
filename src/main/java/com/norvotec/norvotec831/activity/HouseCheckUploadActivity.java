package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.beans.WorksItem;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋踏查：房屋类型、房主/租住人及身份证号、踏查结果、涉毒情况、情况说明、地址和现场照片。
 * extra "id" 为房屋区域 id，"bean" 为上一次踏查记录（带出房主和地址）
 */
public class HouseCheckUploadActivity extends BaseActivity {

    /**
     * The position in each array is the code that is sent and later read back by
     * HouseCheckDesActivity, so reordering changes the meaning of stored records.
     */
    public static final String[] HOUSE_TYPES = {"废弃", "出租", "仓库", "自住", "养殖场所", "商用", "闲置房屋", "娱乐场所", "化工厂/制药厂", "临时性建筑", "其他", "涉毒前科人员自住房"};
    public static final String[] RESULT_TYPES = {"正常", "异常"};
    public static final String[] DRUG_TYPES = {"未发现涉毒情况", "发现涉毒线索"};

    /**
     * latitude holds "longitude,latitude" once the map picker returns, and stays "" otherwise.
     */
    private String id, latitude = "", pathImg;
    /**
     * -1 marks house type and result as unchosen and required; drugType starts at 0, so the first
     * option is the default.
     */
    private int houseType = -1, resultType = -1, drugType = 0;
    private TextView tvHouseType, tvResult, tvDrug, tvAddress;
    private EditText etOwner, etIdCard, etRemark;
    private ImageView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_check_upload);
        setTitle("房屋踏查");
        id = getIntent().getStringExtra("id");
        tvHouseType = findViewById(R.id.house_type);
        tvResult = findViewById(R.id.house_result);
        tvDrug = findViewById(R.id.house_drug);
        tvAddress = findViewById(R.id.house_address);
        etOwner = findViewById(R.id.house_owner);
        etIdCard = findViewById(R.id.house_idcard);
        etRemark = findViewById(R.id.house_remark);
        ivPhoto = findViewById(R.id.house_photo);
        // which selects the field: 0 house type, 1 result, anything else drug status.
        tvHouseType.setOnClickListener(v -> choose(HOUSE_TYPES, tvHouseType, 0));
        tvResult.setOnClickListener(v -> choose(RESULT_TYPES, tvResult, 1));
        tvDrug.setOnClickListener(v -> choose(DRUG_TYPES, tvDrug, 2));
        // Request codes 4 (map) and 909 (camera) must match onActivityResult.
        tvAddress.setOnClickListener(v -> startActivityForResult(new Intent(this, MapPickerActivity.class), 4));
        ivPhoto.setOnClickListener(v -> PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(909));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
        // The prefill fills only owner and address; the ID number and coordinates still come from
        // the user.
        WorksItem bean = (WorksItem) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            etOwner.setText(bean.getOwnerName());
            tvAddress.setText(bean.getAddress());
        }
    }

    private void choose(String[] items, TextView view, int which) {
        new AlertDialog.Builder(this).setItems(items, (dialog, i) -> {
            view.setText(items[i]);
            if (which == 0) {
                houseType = i;
            } else if (which == 1) {
                resultType = i;
            } else {
                drugType = i;
            }
        }).create().show();
    }

    private void submit() {
        if (houseType < 0) {
            showToast("请选择房屋类型");
            return;
        }
        if (resultType < 0) {
            showToast("请选择踏查结果");
            return;
        }
        // Only the address text is checked, so a prefilled address passes with latitude still "".
        if (isEmpty(tvAddress, "请选择地址")) {
            return;
        }
        if (TextUtils.isEmpty(pathImg)) {
            showToast("请添加现场照片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        // A missing region id is sent as "" rather than omitted.
        params.put("dangerId", id == null ? "" : id);
        params.put("houseType", houseType + "");
        params.put("resultType", resultType + "");
        params.put("drugRelatedType", drugType + "");
        params.put("ownerName", etOwner.getText().toString());
        params.put("tenantIdcard", etIdCard.getText().toString());
        params.put("result", etRemark.getText().toString());
        params.put("address", tvAddress.getText().toString());
        params.put("latitude", latitude);
        Map<String, String> files = new HashMap<>();
        files.put("img", pathImg);
        HttpsUtil.uploadFiles(this, LoginHelper.getHostUrl() + URLUtil.HOUSE_CHECK_UPLOAD, params, files, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response == null) {
                showToast("网络错误");
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                if ("0000".equals(object.optString("code"))) {
                    showToast("提交成功");
                    // SearchEntity is posted so listening lists reload; the result code tells the
                    // caller the upload succeeded.
                    EventBus.getDefault().post(new SearchEntity());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(object.optString("remark"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera leaves the earlier values untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 4) {
            tvAddress.setText(data.getStringExtra("address"));
            // Longitude comes first: longitude 126.6 and latitude 45.7 give "126.6,45.7".
            latitude = data.getStringExtra("longitude") + "," + data.getStringExtra("latitude");
        } else if (requestCode == 909) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // The last compressed item wins; uncompressed items are skipped.
            for (LocalMedia media : list) {
                if (media.isCompressed()) {
                    pathImg = media.getCompressPath();
                    ImageViewUtil.displayImage(this, pathImg, ivPhoto);
                }
            }
        }
    }
}
