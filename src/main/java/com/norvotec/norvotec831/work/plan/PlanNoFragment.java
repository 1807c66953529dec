/*
 * Lists plan entries of one type page by page in a RefreshLayout and opens PlanInfoActivity for
 * the tapped entry. The type comes from newInstance's arguments, is sent as "types" with each
 * request and is passed on as the "type" extra. The first lazy load, pull-to-refresh, load-more
 * and search events all use getList. Page and isMore decide whether a response replaces or extends
 * list. Each response that parses as JSON posts an AreaNumEntity holding the total, or an empty
 * string when no data comes back.
 */
package com.norvotec.norvotec831.work.plan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.PlanAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.AreaNumEntity;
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

@ContentView(R.layout.fragment_base_list)
public class PlanNoFragment extends BaseXuFragment {

    /**
     * The stored "type" argument becomes listType in onCreate.
     */
    public static PlanNoFragment newInstance(String param) {
        PlanNoFragment fragment = new PlanNoFragment();
        Bundle args = new Bundle();
        args.putString("type", param);
        fragment.setArguments(args);
        return fragment;
    }

    private String listType;
    /**
     * Shared by reference with PlanAdapter; getList changes it in place and then notifies the
     * layout.
     */
    private List<PlanEntity> list = new ArrayList<>();
    /**
     * True only when the last page returned a full 20 rows.
     */
    private boolean isMore;
    private int page = 1;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getString("type");
        }
        // Registration is checked here and again in onViewCreated, because onDestroyView
        // unregisters while the fragment instance lives on.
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

        refreshLayout.setAdapter(new PlanAdapter(getActivity(), list));
        // Resetting page to 1 makes the response clear the list before adding rows.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            // isMore is cleared before the request, so repeated load-more triggers don't advance
            // page again until a full page arrives. If page 2 returns 20 rows, loading continues;
            // if page 3 returns 5, it stops.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(position -> {
            // The entry goes through as a Serializable "info" extra, which PlanInfoActivity reads
            // back with getSerializableExtra.
            startActivity(new Intent(getActivity(), PlanInfoActivity.class).putExtra("info", list.get(position)).putExtra("type", listType));
        });
    }

    @Override
    protected void lazyLoad() {
        // Shows the refresh spinner and loads the current page.
        refreshLayout.setRefreshing(true);
        getList(true);
    }

    private void getList(boolean isShowDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // The fixed page size of 20 is the value the isMore check compares against.
        map.put("rows", 20);
        map.put("types", listType);
        map.put("appKey", SPUtil.getToken());

        Dialog mDialog = DialogUtils.showLoadDialog(getActivity(), "加载中...");

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.planList, map, mDialog, false,
                new HttpsUtil.HttpsCallbacks() {

                    @Override
                    public void onCallback(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The list is cleared for page 1 before the code is checked, so a
                                // failing first page leaves the list empty.
                                if (page == 1) {
                                    list.clear();
                                }
                                if (jsonObject.optString("code").equals("0000")) {
                                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                    AreaNumEntity numEntity = new AreaNumEntity();
                                    if (jsonObjectData != null) {
                                        numEntity.setTotal(jsonObjectData.optString("total"));
                                        EventBus.getDefault().post(numEntity);

                                        List<PlanEntity> rows =
                                                new Gson().fromJson(jsonObjectData.optString("rows"),
                                                        new TypeToken<List<PlanEntity>>() {
                                                        }.getType());
                                        if (rows != null && rows.size() > 0) {
                                            // A full page of 20 suggests more rows remain; an
                                            // empty page leaves isMore as it was.
                                            isMore = rows.size() == 20;
                                            list.addAll(rows);
                                        }

                                    } else {
                                        numEntity.setTotal("");
                                        EventBus.getDefault().post(numEntity);
                                    }
                                } else {
                                    AreaNumEntity numEntity = new AreaNumEntity();
                                    numEntity.setTotal("");
                                    EventBus.getDefault().post(numEntity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs in finally so the adapter refreshes even after a parse
                                // exception; the flag tells the layout whether the list is empty.
                                refreshLayout.notifyDataSetChanged(list.isEmpty());
                            }

                        } else {
                            showToast("网络错误");
                        }
                        // The spinner is turned off here, and again in onError and onFinish.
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
    public void onEvent(SearchEntity numEntity) {
        // Any non-null SearchEntity reloads from page 1; none of its fields are read.
        if (numEntity != null) {
            refreshLayout.setRefreshing(true);
            page = 1;
            getList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view; onViewCreated registers again when the view is recreated
        // without a new onCreate.
        EventBus.getDefault().unregister(this);
    }
}
