package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.beans.WorksItem;
import com.norvotec.norvotec831.database.DbManger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线记录：无网络时保存在本机的踏查记录。点击一条交回踏查页面（EventBus）继续上传。
 * extra "net" 非空为企业踏查记录，否则为 extra "type" 的场所踏查记录
 */
public class QiYeNoNetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net_list);
        setTitle("离线记录");
        // records and rows are filled in step, so a ListView position indexes the same stored
        // record.
        List<Object> records = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        // A missing or empty "net" extra falls through to the site records filtered by "type".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("net"))) {
            for (ChemicalBean bean : DbManger.queryQiYeList(DbManger.getIntance(this).getReadableDatabase())) {
                records.add(bean);
                rows.add(bean.getComName() + "\n" + bean.getDate() + "\n备注：" + bean.getRemark());
            }
        } else {
            for (WorksItem item : DbManger.queryYZDorYLYList(DbManger.getIntance(this).getReadableDatabase(), getIntent().getStringExtra("type"))) {
                records.add(item);
                rows.add(item.getCreateTime() + "\n备注：" + item.getRemark());
            }
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Posts the ChemicalBean or WorksItem itself, and EventBus delivers it by its class.
            // The screen closes right after.
            EventBus.getDefault().post(records.get(position));
            finish();
        });
    }
}
