package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreaTaBean;
import com.norvotec.norvotec831.beans.ChangeWorkEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增 / 编辑踏查场所：名称、场所类型、责任人、地址（地图选点）、详细地址。
 * type "1" 易制毒场所，"2" 易滥用毒品场所，3 房屋（AddHouseAreaActivity）；extra "bean" 为要编辑的场所
 */
public class AddAreaActivity extends BaseActivity {

    /**
     * The selected index, not the text, is sent as filterType, so the order of each array must
     * match the server's codes.
     */
    private String[] types1 = {"偏僻山林", "涉毒违法犯罪前科人员住宅", "宾馆民宿", "在使用的林地果园", "非涉毒违法犯罪前科人员住宅", "废弃房屋", "废弃厂房", "其他"};
    private String[] types2 = {"出租房屋", "KTV", "网吧", "宾馆民宿", "自有房屋", "废弃房屋", "废弃厂房", "其他"};
    private String[] types3 = {"废弃", "出租", "仓库", "自住", "养殖场所", "商用", "闲置房屋", "娱乐场所", "化工厂/制药厂", "临时性建筑", "其他", "涉毒前科人员自住房"};
    private String type;
    private int filterType = -1;
    private String latlug = "";
    private AreaTaBean bean;
    private EditText etName, etDetail;
    private TextView tvType, tvPerson, tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        type = getIntent().getStringExtra("type");
        // Callers pass type either as a String or as an int. When there is no String extra, the
        // int is read with default 3, giving "3".
        if (type == null) {
            type = String.valueOf(getIntent().getIntExtra("type", 3));
        }
        bean = (AreaTaBean) getIntent().getSerializableExtra("bean");
        // "1" selects types1 and "2" selects types2; any other value, such as "3", selects types3.
        String[] types = type.equals("1") ? types1 : type.equals("2") ? types2 : types3;
        setTitle(bean == null ? (type.equals("3") ? "添加房屋" : "添加场所") : "编辑");
        etName = findViewById(R.id.area_name);
        etDetail = findViewById(R.id.area_detail);
        tvType = findViewById(R.id.area_type);
        tvPerson = findViewById(R.id.area_person);
        tvAddress = findViewById(R.id.area_address);
        tvType.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(types, (dialog, which) -> {
            filterType = which;
            tvType.setText(types[which]);
        }).create().show());
        tvPerson.setOnClickListener(v -> choosePerson());
        tvAddress.setOnClickListener(v -> startActivityForResult(new Intent(this, MapPickerActivity.class), 1));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
        if (bean != null) {
            etName.setText(bean.getName());
            // In edit mode the stored responsibleId is shown as text and sent back unchanged
            // unless another person is chosen.
            tvPerson.setText(bean.getResponsibleId());
            tvAddress.setText(bean.getAddress());
            etDetail.setText(bean.getDetailedAddress());
            // Keeps the stored coordinates unless a new point is picked on the map.
            latlug = bean.getLatlug();
        }
    }

    /**
     * 责任人：本辖区的工作人员
     */
    private void choosePerson() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", SPUtil.getAreaId());
        // Lists the staff of the user's area. The chosen name text is what submit() sends as
        // responsibleId.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findPerson, map, response -> {
            ResultData<List<ChangeWorkEntity>> data = response == null ? null : new Gson().fromJson(response,
                    new TypeToken<ResultData<List<ChangeWorkEntity>>>() {
                    }.getType());
            // A null response, null data and an empty list all end in the same toast and no
            // dialog.
            if (data == null || data.getData() == null || data.getData().isEmpty()) {
                showToast("当前暂无责任人");
                return;
            }
            String[] names = new String[data.getData().size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = data.getData().get(i).getName();
            }
            new AlertDialog.Builder(this).setItems(names, (dialog, which) -> tvPerson.setText(names[which])).create().show();
        });
    }

    private void submit() {
        if (isEmpty(etName, "请填写名称")) {
            return;
        }
        // When editing, the type may be left as it is. filterType is then left out of the request.
        if (filterType < 0 && bean == null) {
            showToast("请选择类型");
            return;
        }
        if (isEmpty(tvAddress, "请选择地址")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (bean != null) {
            // id is sent only when editing an existing place.
            map.put("id", bean.getId());
        }
        map.put("key", SPUtil.getToken());
        map.put("type", type);
        map.put("name", etName.getText().toString());
        if (filterType >= 0) {
            // Sent as the index into the shown array, e.g. "KTV" in types2 is "1".
            map.put("filterType", filterType + "");
        }
        map.put("responsibleId", tvPerson.getText().toString());
        map.put("address", tvAddress.getText().toString());
        map.put("detailedAddress", etDetail.getText().toString());
        map.put("latlug", latlug);
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.ADD_INSPECTION_AREA, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            ResultData data = response == null ? null : new Gson().fromJson(response, ResultData.class);
            if (data == null) {
                showToast("网络错误");
            } else if (data.getCode().equals("0000")) {
                showToast("提交成功");
                // Tells subscribed lists to reload; RESULT_OK is for a caller that started this
                // screen for a result.
                EventBus.getDefault().post(new SearchEntity());
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(data.getRemark());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the map-picker launch in onCreate.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            tvAddress.setText(data.getStringExtra("address"));
            // Stored as "longitude,latitude", e.g. "120.1,30.2". A missing extra becomes the text
            // "null".
            latlug = data.getStringExtra("longitude") + "," + data.getStringExtra("latitude");
        }
    }
}
