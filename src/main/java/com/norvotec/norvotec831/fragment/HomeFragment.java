package com.norvotec.norvotec831.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.MenuEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.MenuUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：取当前账号类别的菜单，填入 MenuUtil.titles，由 MenuFragment 显示菜单宫格
 */
public class HomeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        getMenus();
        return view;
    }

    private void getMenus() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("type", SPUtil.getType());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.MENU_LIST, params, result -> {
            // The menu can come back after the fragment has been detached, and then the child
            // fragment manager cannot be used.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            if (result == null) {
                ToastUtil.shortToast(getActivity(), "网络错误");
                return;
            }
            ResultData<List<MenuEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<MenuEntity>>>() {
            }.getType());
            if (!data.getCode().equals("0000") || data.getData() == null) {
                ToastUtil.shortToast(getActivity(), data.getRemark());
                return;
            }
            // MenuUtil.titles is shared static state. It is rebuilt from scratch on each load, one
            // title per menu remark, in server order.
            MenuUtil.titles.clear();
            for (MenuEntity menu : data.getData()) {
                MenuUtil.titles.add(menu.getRemark());
            }
            // MenuFragment is only added after the titles are filled, because it reads them.
            // Allowing state loss keeps a late response from crashing after onSaveInstanceState.
            getChildFragmentManager().beginTransaction().replace(R.id.home_menu, new MenuFragment()).commitAllowingStateLoss();
        });
    }
}
