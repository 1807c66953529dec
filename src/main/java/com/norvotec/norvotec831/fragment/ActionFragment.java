package com.norvotec.norvotec831.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.ActivityParticularsActivity;
import com.norvotec.norvotec831.adapter.ActivityAdapter;
import com.norvotec.norvotec831.beans.ActivityBean;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动：本辖区的禁毒活动列表，点击查看活动详情及评论
 */
public class ActionFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    /**
     * This is the list the adapter holds, so it is only cleared and refilled, never replaced.
     */
    private final ArrayList<ActivityBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * isMore is true while the last page came back full. It is also cleared before a load-more
     * request so that overlapping scroll events do not fetch the same page twice.
     */
    private boolean isMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new ActivityAdapter(getContext(), list));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList();
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList();
            }
        });
        refreshLayout.setOnItemClickListener(position -> startActivity(new Intent(getActivity(), ActivityParticularsActivity.class)
                .putExtra("activityBean", list.get(position))));
        refreshLayout.setRefreshing(true);
        getList();
        return view;
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("areaId", SPUtil.getAreaId());
        params.put("page", page + "");
        // The page size of 20 must match the full-page check below.
        params.put("rows", "20");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_ACTIVITY, params, result -> {
            // The response can arrive after the fragment has left its activity, so the UI is
            // skipped.
            if (getActivity() == null) {
                return;
            }
            refreshLayout.setRefreshing(false);
            if (result == null) {
                ToastUtil.shortToast(getActivity(), "网络错误");
                refreshLayout.notifyDataSetChanged(list.isEmpty());
                return;
            }
            ResultData<ResultPage<ActivityBean>> data = new Gson().fromJson(result, new TypeToken<ResultData<ResultPage<ActivityBean>>>() {
            }.getType());
            // Page 1 clears the old rows only once a response has arrived, so they stay on screen
            // while refreshing.
            if (page == 1) {
                list.clear();
            }
            if (data.getCode().equals("0000") && data.getData() != null) {
                List<ActivityBean> rows = data.getData().getRows();
                // A short page marks the end. For example, 20 rows allows another load, while 7
                // rows stops further loading.
                isMore = rows.size() == 20;
                list.addAll(rows);
            } else {
                ToastUtil.shortToast(getActivity(), data.getRemark());
            }
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        });
    }
}
