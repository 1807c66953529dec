/*
 * Shows a paged list of XieMagPlanEntity rows fetched from the applySocialList endpoint with
 * listType "1", 20 rows per page, and a second request that fetches the user's role. lazyLoad
 * starts both requests. Pull-to-refresh resets the page to 1, and load-more advances the page only
 * after a full page has arrived. Each list response posts an AreaNumEntity over EventBus carrying
 * the server total, or an empty total, for any subscriber. An incoming XieMagInfoEntity event
 * reloads from page 1, and tapping a row opens JiuZhuApplyInfoActivity with the row id and the
 * role held at that moment.
 */
package com.norvotec.norvotec831.work.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.XieMagPlanAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.AreaNumEntity;
import com.norvotec.norvotec831.beans.XieMagInfoEntity;
import com.norvotec.norvotec831.beans.XieMagPlanEntity;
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

@ContentView(R.layout.fragment_base_list)
public class JiuZhuApplyNoFragment extends BaseXuFragment {

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    private String listType;

    /**
     * The adapter receives this same instance in onViewCreated, so responses clear and append to
     * it in place; reassigning it would leave the adapter showing a stale list.
     */
    private List<XieMagPlanEntity> list = new ArrayList<>();
    /**
     * Set to false by load-more before it requests, so repeated end-of-list triggers while a
     * request is pending cannot advance the page twice; an empty page leaves it false.
     */
    private boolean isMore;
    /**
     * One-based page index sent with every request; the callback uses page 1 to decide whether to
     * clear the list.
     */
    private int page = 1;
    /**
     * Stays null until getUserRole gets a "0000" reply with non-empty data, so an early tap sends
     * null as the role.
     */
    private String userRole;

    public static JiuZhuApplyNoFragment newInstance(String type) {
        JiuZhuApplyNoFragment jiuZhuApplyFragment = new JiuZhuApplyNoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        jiuZhuApplyFragment.setArguments(bundle);
        return jiuZhuApplyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getString("type");
        }
        // Registration is guarded here and again in onViewCreated because onDestroyView
        // unregisters while the fragment instance may live on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshLayout.setAdapter(new XieMagPlanAdapter(getActivity(), list));
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting to 1 makes the callback clear the old rows before adding the new first
            // page.
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            // Example: page 1 returns 20 rows, so isMore is true; reaching the end requests page
            // 2; if that returns 7 rows, isMore becomes false and later load-more events are
            // ignored until a full page arrives again.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(position -> {
            // The position indexes list directly, so it relies on the adapter rows staying in list
            // order.
            startActivity(new Intent(getActivity(), JiuZhuApplyInfoActivity.class)
                    .putExtra("id", list.get(position).getId())
                    .putExtra("type", "1")
                    .putExtra("role", userRole)
            );
        });

    }

    @Override
    protected void lazyLoad() {
        // The list request and the role request run independently, so the role may arrive after
        // the first rows are shown.
        refreshLayout.setRefreshing(true);
        getList(true);
        getUserRole();
    }

    private void getList(boolean isLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", 20);
        params.put("appKey", SPUtil.getToken());
        params.put("listType", "1");
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.applySocialList, params, DialogUtils.showLoadDialog(getActivity(), "加载中..."), false, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The list is cleared only when a response arrives, so old rows stay
                        // visible while a refresh is pending; because this runs before the code
                        // check, a failed page-1 reply still empties the list.
                        if (page == 1) {
                            list.clear();
                        }
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            AreaNumEntity entity = new AreaNumEntity();
                            if (jsonObject1 != null) {
                                entity.setTotal(jsonObject1.optString("total"));
                                // The total is posted before the rows are parsed, so subscribers
                                // get it even if row parsing throws.
                                EventBus.getDefault().post(entity);
                                List<XieMagPlanEntity> tempList = new Gson().fromJson(jsonObject1.optString("rows"), new TypeToken<List<XieMagPlanEntity>>() {
                                }.getType());
                                if (tempList != null && tempList.size() > 0) {
                                    // Only an exactly full page of 20 allows another load; a short
                                    // page ends paging.
                                    isMore = tempList.size() == 20;
                                    list.addAll(tempList);
                                }
                            } else {
                                // An empty total is posted both when data is absent and when the
                                // code is not "0000", so a subscriber always gets an update for a
                                // parsed reply.
                                entity.setTotal("");
                                EventBus.getDefault().post(entity);
                            }
                        } else {
                            AreaNumEntity entity = new AreaNumEntity();
                            entity.setTotal("");
                            EventBus.getDefault().post(entity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally so the adapter is refreshed even after a parse
                        // exception, passing whether the list is now empty.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    showToast("网络错误");
                }
                // The refreshing state is also cleared in onError and onFinish, so the spinner
                // stops on every path.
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

    /**
     * Delivered on the main thread because the handler touches views and restarts loading from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XieMagInfoEntity entity) {
        if (entity != null) {
            refreshLayout.setRefreshing(true);
            page = 1;
            getList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 获取用户角色
    private void getUserRole() {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", SPUtil.getToken());
        // The role is stored only on a "0000" reply with non-empty data; otherwise userRole keeps
        // its previous value, and a parse failure is caught and logged.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.getUserRole, params, result -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("code").equals("0000")) {
                    String data = jsonObject.optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        userRole = data;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


}
