package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 易制毒化学品使用企业：未踏查、已踏查两个标签
 */
public class TaChaChemicalListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_view);
        setTitle("易制毒化学品使用企业");
        setRightOption("添加企业", v -> startActivity(new Intent(this, AddChemicalCheckActivity.class)));
        // This layout is shared with AreaListActivity. The count view is hidden because no count
        // is shown here.
        findViewById(R.id.tv_qy_num).setVisibility(View.GONE);
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the titles below: index 0 未踏查, index 1 已踏查.
        fragments.add(new QiYeCheckNoFragment());
        fragments.add(new QiYeCheckListFragment());
        List<String> titles = new ArrayList<>();
        titles.add("未踏查");
        titles.add("已踏查");
        ViewPager viewPager = findViewById(R.id.mViewPager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((XTabLayout) findViewById(R.id.xTablayout)).setupWithViewPager(viewPager);
    }
}
