/*
 * Shows a five-column grid menu built from the titles in MenuUtil.titles, each wrapped in a
 * MenuEntity for MenuGVAdapter. onAttach reads the area id and work type from SPUtil before the
 * view exists, and the click handler later passes them on. The grid height depends on how many
 * titles there are. A tap either opens AllApplicationActivity with the full list sent as a sticky
 * EventBus event, or is routed through MenuUtil according to SPUtil.getType().
 */
package com.norvotec.norvotec831.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.AllApplicationActivity;
import com.norvotec.norvotec831.adapter.MenuGVAdapter;
import com.norvotec.norvotec831.beans.MenuEntity;
import com.norvotec.norvotec831.utils.DensityUtil;
import com.norvotec.norvotec831.utils.MenuUtil;
import com.norvotec.norvotec831.utils.SPUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 主页的列表页
 */

@SuppressWarnings("all")
public class MenuFragment extends Fragment {
    private GridView viewPager;
    private Context context;

    private String areaId;
    private String type;

    /**
     * Local copy of the menu titles; item positions in the grid index into this list.
     */
    private ArrayList<String> titles=new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        areaId= SPUtil.getAreaId();
        type = SPUtil.getString("workType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before refilling because onCreateView runs again each time the view is
        // recreated; without it the titles would be appended twice.
        titles.clear();
        titles.addAll(MenuUtil.titles);

        // 14dp in pixels, used for the top and bottom padding and for the row spacing.
        int padding = DensityUtil.dp2px(context, 14);
        viewPager = new GridView(context);
        viewPager.setNumColumns(5);
        viewPager.setPadding(0, padding, 0, padding);
        viewPager.setVerticalSpacing(padding);
        viewPager.setSelector(R.color.transparent);
        initView();
        return viewPager;
    }

    /**
     * 初始化View
     */
    private void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Height follows the number of rows: 0 when there are no titles, 110dp for one row (up to
        // 5 titles), 160dp otherwise, e.g. 7 titles give 160dp.
        if(titles.isEmpty()){
            params.height=0;
        }else if(titles.size()<=5){
            params.height= DensityUtil.dp2px(context,110);
        }else{
            params.height= DensityUtil.dp2px(context,160);
        }
        viewPager.setLayoutParams(params);

        ArrayList<MenuEntity> menus = new ArrayList<>();
        for (String title : titles) {
            MenuEntity menu = new MenuEntity();
            menu.setRemark(title);
            menus.add(menu);
        }
        MenuGVAdapter adapter = new MenuGVAdapter(menus, menus, 1);
        viewPager.setAdapter(adapter);
        viewPager.setOnItemClickListener((adapterView, view, position, l) -> {
            // With more than ten titles, the tenth cell (position 9) acts as the "all" entry. The
            // list is posted as a sticky event before the activity starts, so EventBus keeps it
            // for the new activity to read.
            if(titles.size() > 10 && position == 9) {
                EventBus.getDefault().postSticky(menus);
                startActivity(new Intent(context, AllApplicationActivity.class));
                return;
            }

            // Type "1" routes by title plus the area id and work type cached in onAttach; any
            // other type routes by title alone.
            if (SPUtil.getType().equals("1")){
                MenuUtil.go2Activity(context,titles.get(position),areaId,type);
            }else{
                MenuUtil.changeActivity(context,titles.get(position));
            }
        });
    }
}
