package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HouseBean;
import com.norvotec.norvotec831.utils.ImageViewUtil;

/**
 * 房屋踏查详情。extra "bean" 是踏查列表的 WorksItem 或旧版列表的 HouseBean，按字段读成 HouseBean
 */
public class HouseCheckDesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_check_des);
        setTitle("房屋踏查详情");
        Gson gson = new Gson();
        // Round-tripping through JSON lets a WorksItem or a HouseBean become a HouseBean by
        // matching field names; fields the source lacks stay at defaults. A null extra serializes
        // to "null" and parses back to null.
        HouseBean bean = gson.fromJson(gson.toJson(getIntent().getSerializableExtra("bean")), HouseBean.class);
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.house_info)).setText("房主/租住人：" + bean.getOwnerName()
                + "\n身份证号：" + bean.getTenantIdcard()
                + "\n房屋类型：" + text(HouseCheckUploadActivity.HOUSE_TYPES, bean.getHouseType())
                + "\n踏查结果：" + text(HouseCheckUploadActivity.RESULT_TYPES, bean.getResultType())
                + "\n涉毒情况：" + text(HouseCheckUploadActivity.DRUG_TYPES, bean.getDrugRelatedType())
                + "\n情况说明：" + bean.getResult()
                + "\n地址：" + bean.getAddress()
                + "\n时间：" + bean.getCreateTime());
        ImageView ivPhoto = findViewById(R.id.house_photo);
        // img holds comma-separated paths; only the first is shown and opened, and null becomes
        // "".
        String img = bean.getImg() == null ? "" : bean.getImg().split(",")[0];
        ImageViewUtil.displayImage(this, img, ivPhoto);
        ivPhoto.setOnClickListener(v -> startActivity(new Intent(this, PhotoActivity.class).putExtra("path", img)));
    }

    /**
     * Codes are array positions shared with the upload screen; -1 or unknown codes show as empty.
     */
    private static String text(String[] items, int index) {
        return index >= 0 && index < items.length ? items[index] : "";
    }
}
