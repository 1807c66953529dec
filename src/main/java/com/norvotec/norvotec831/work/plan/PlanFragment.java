/*
 * Shows a paged list of PlanEntity records from the planList endpoint, filtered by the type
 * argument sent as "types", 20 rows per page. lazyLoad shows the spinner and loads page 1.
 * Pull-to-refresh and any SearchEntity event reset to page 1, and load-more requests the next page
 * only while the last page was full. Responses clear or extend the same list the adapter holds,
 * and tapping a row passes the whole PlanEntity and the type to PlanInfoActivity.
 */
package com.norvotec.norvotec831.work.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.PlanAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.PlanEntity;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 已逾期 / 已完成 禁毒工作计划列表
 */

@ContentView(R.layout.fragment_base_list)
public class PlanFragment extends BaseXuFragment {
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    private String type;
    /**
     * The adapter holds this same instance, so it is only cleared and appended in place.
     */
    private List<PlanEntity> list = new ArrayList<>();
    private int page = 1;
    /**
     * Starts true, so the first load-more can run before any page has arrived; after that only a
     * full page of 20 sets it true again.
     */
    private boolean isMore = true;

    public static PlanFragment newInstance(String type) {
        PlanFragment planFragment = new PlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        planFragment.setArguments(bundle);
        return planFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This value is sent as "types" in every request and forwarded to the detail screen.
            type = bundle.getString("type");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        refreshLayout.setRefreshing(true);
        getList(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshLayout.setAdapter(new PlanAdapter(getActivity(), list));
        // Resetting the page to 1 makes the callback replace the rows instead of appending to
        // them.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            // Example: page 1 returns 20 rows, so load-more asks for page 2; if page 2 returns 12
            // rows, isMore is false and scrolling further does nothing until a full page arrives
            // again.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        // The whole entity goes into the intent, so PlanEntity must be Serializable or Parcelable
        // for putExtra to accept it.
        refreshLayout.setOnItemClickListener(position -> startActivity(new Intent(getActivity(), PlanInfoActivity.class)
                .putExtra("info", list.get(position))
                .putExtra("type", type)));

    }


    private void getList(boolean isLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", 20);
        params.put("types", type);
        params.put("appKey", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.planList, params, DialogUtils.showLoadDialog(getActivity(), "加载中..."), false, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Clearing happens only when a reply arrives and before the code check, so
                        // a failed page-1 reply leaves an empty list.
                        if (page == 1) {
                            list.clear();
                        }
                        // Unlike a "0000" reply, a non-success code adds no rows and keeps isMore
                        // unchanged.
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            if (jsonObject1 != null) {
                                List<PlanEntity> tempList = new Gson().fromJson(jsonObject1.optString("rows"), new TypeToken<List<PlanEntity>>() {
                                }.getType());
                                if (tempList != null && tempList.size() > 0) {
                                    // A short or partial page stops further load-more requests.
                                    isMore = tempList.size() == 20;
                                    list.addAll(tempList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // In finally so the adapter is refreshed even when parsing throws, passing
                        // whether the list ended up empty.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    showToast("网络错误");
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEntity entity) {
        if (entity != null) {
            refreshLayout.setRefreshing(true);
            page = 1;
            getList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in onDestroyView; onViewCreated registers again when the view is recreated,
        // and the isRegistered checks prevent a double register when the fragment instance is reused.
        EventBus.getDefault().unregister(this);
    }

}
