/*
 * Same paged task list as XieTongFragment, used for the status "2" tab, with one addition: after a
 * parsed response it posts an AreaNumEntity with the server's total, which XieTongActivity shows
 * as that tab's badge. An empty total is posted when the code is not "0000" or data is missing,
 * which blanks the badge. No event is posted for a null response or text that is not valid JSON.
 * Bus registration follows the view: it registers in onCreate and onViewCreated and unregisters in
 * onDestroyView.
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
import com.norvotec.norvotec831.beans.AreaNumEntity;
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
public class XieTongNoFragment extends BaseXuFragment {

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    /**
     * Sent as "status"; XieTongActivity passes "2".
     */
    private String type;
    private List<XieTongEntity> list = new ArrayList<>();
    private int page = 1;
    /**
     * Same rule as in XieTongFragment: false while a next page is pending, true again only after a
     * response with exactly 20 rows.
     */
    private boolean isMore = true;

    public static XieTongNoFragment newInstance(String type) {
        XieTongNoFragment fragment = new XieTongNoFragment();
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        refreshLayout.setRefreshing(true);
        getList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so this call subscribes again when the view is rebuilt; the
        // guard stops a double registration on first creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setAdapter(new XieTongAdapter(getActivity(), list));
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
                        // Cleared before the code check, so a page-1 load that returns another
                        // code empties the list.
                        if (page == 1) {
                            list.clear();
                        }
                        if (object.optString("code").equals("0000")) {
                            JSONObject data = object.optJSONObject("data");
                            // The total is posted before the rows are parsed, so the badge still
                            // updates if Gson then throws.
                            AreaNumEntity entity = new AreaNumEntity();
                            if (data != null) {
                                entity.setTotal(data.optString("total"));
                                // Reaches every AreaNumEntity subscriber on the default bus,
                                // including XieTongActivity.onEvent.
                                EventBus.getDefault().post(entity);
                                List<XieTongEntity> entityList = new Gson().fromJson(data.optString("rows"), new TypeToken<List<XieTongEntity>>() {
                                }.getType());
                                if (entityList != null && entityList.size() > 0) {
                                    // 20 matches the rows value sent in the request, so a full
                                    // page means another page may exist.
                                    isMore = entityList.size() == 20;
                                    list.addAll(entityList);
                                }
                            } else {
                                // An empty total blanks the badge rather than leaving an old count
                                // when data is absent.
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
                        // Runs after every branch and after exceptions, so the list is redrawn
                        // even when nothing was added.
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
    public void onEvent(XieTongInfoEntity entity) {
        if (entity != null) {
            page = 1;
            refreshLayout.setRefreshing(true);
            getList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // While the view is gone this page is off the bus, so XieTongInfoEntity events do not
        // reload it until onViewCreated registers again.
        EventBus.getDefault().unregister(this);
    }
}
