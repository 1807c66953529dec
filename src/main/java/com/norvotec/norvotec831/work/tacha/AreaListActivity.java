package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreaNumEntity;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.TabFragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 易制毒场所（type 1）/ 易滥用毒品场所（type 2）：未踏查、已踏查两个标签，显示未踏查数量
 */
public class AreaListActivity extends BaseActivity {

    private TextView tvQyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_view);
        // Read as an int with default 1, then passed on as a String. AddAreaActivity reads the
        // String extra first.
        String type = String.valueOf(getIntent().getIntExtra("type", 1));
        setTitle(type.equals("1") ? "易制毒场所" : "易滥用毒品场所");
        setRightOption("添加场所", v -> startActivity(new Intent(this, AddAreaActivity.class).putExtra("type", type)));
        tvQyNum = findViewById(R.id.tv_qy_num);
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the titles below: index 0 未踏查, index 1 已踏查.
        fragments.add(AreaNoListFragment.newInstance(type));
        fragments.add(AreaListFragment.newInstance(type));
        List<String> titles = new ArrayList<>();
        titles.add("未踏查");
        titles.add("已踏查");
        ViewPager viewPager = findViewById(R.id.mViewPager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((XTabLayout) findViewById(R.id.xTablayout)).setupWithViewPager(viewPager);
        // Receives AreaNumEntity on the main thread; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 未踏查列表的总数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaNumEntity entity) {
        StringUtil.showNum(entity.getTotal(), tvQyNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
