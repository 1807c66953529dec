/*
 * Shows one status-filtered page of collaboration tasks, loading 20 rows at a time from
 * teamWorkList into the list that its XieTongAdapter displays. The status comes from the "type"
 * argument set by newInstance. Pull-to-refresh and XieTongInfoEntity events restart at page 1,
 * while load-more asks for the next page. Each response replaces or extends the list before the
 * RefreshLayout is told to redraw. Tapping a row opens XieTongInfoActivity with that row's id.
 */
package com.norvotec.norvotec831.work.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.XieTongAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.XieTongEntity;
import com.norvotec.norvotec831.beans.XieTongInfoEntity;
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
public class XieTongFragment extends BaseXuFragment {
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    /**
     * The adapter is given this instance, and getList only clears and appends to it, never
     * reassigns it.
     */
    private List<XieTongEntity> list = new ArrayList<>();
    /**
     * 1-based page number sent to the server; refresh and events set it to 1, and load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Load-more gate: cleared when a next page is requested and set again only by a response with
     * rows, true when exactly 20 came back. A page of 7 rows sets it false and stops further
     * loads; an empty page leaves it false.
     */
    private boolean isMore = true;
    private String type;// 1:待审批  2:待确认  3:进行中  4:已逾期  5:已完成  6:已拒绝

    /**
     * The status goes into the arguments Bundle rather than a constructor, so it is still there
     * when the system recreates the fragment.
     */
    public static XieTongFragment newInstance(String type) {
        XieTongFragment fragment = new XieTongFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
        // The guard avoids a second registration when onCreate runs again for the same instance;
        // onDestroy unregisters, so a page whose view was rebuilt still follows each action.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // Shows the spinner before the first request; each callback path of getList turns it off.
        refreshLayout.setRefreshing(true);
        getList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setAdapter(new XieTongAdapter(getActivity(), list));
        refreshLayout.setOnRefreshListener(() -> {
            // Only the page is reset; old rows stay on screen until the response arrives and
            // getList clears them.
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
        refreshLayout.setOnItemClickListener(position -> {
            startActivity(new Intent(getActivity(), XieTongInfoActivity.class)
                    .putExtra("id", list.get(position).getId()));
        });
    }

    private void getList() {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("page", page);
        mapData.put("rows", 20);
        mapData.put("status", type);
        mapData.put("key", SPUtil.getToken());

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.teamWorkList, mapData, DialogUtils.showLoadDialog(getActivity(), "加载中..."), false, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String response) {
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The list is cleared before the code check, so on a page-1 load a
                        // response with a code other than "0000" leaves it empty instead of
                        // showing stale rows.
                        if (page == 1) {
                            list.clear();
                        }
                        if (object.optString("code").equals("0000")) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                // rows is read as a string and parsed by Gson; the null check
                                // covers a rows value that yields no list.
                                List<XieTongEntity> entityList = new Gson().fromJson(data.optString("rows"), new TypeToken<List<XieTongEntity>>() {
                                }.getType());
                                if (entityList != null && entityList.size() > 0) {
                                    isMore = entityList.size() == 20;
                                    list.addAll(entityList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Inside finally, so the list is redrawn even when parsing throws; the
                        // argument reports whether there is anything to show.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    showToast("网络错误");
                }
                // onError and onFinish repeat this call, so the spinner stops whichever of the
                // three runs.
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
    public void onEvent(XieTongInfoEntity entity) {
        if (entity != null) {
            page = 1;
            refreshLayout.setRefreshing(true);
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
