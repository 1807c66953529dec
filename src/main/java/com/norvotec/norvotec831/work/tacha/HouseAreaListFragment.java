/*
 * Lists house areas with inspectionType "1" and type "3", 20 rows per page, with pull-to-refresh,
 * load-more, keyword search and a multi-choice state filter. All loading goes through getList.
 * page and the shared list decide whether a reply replaces the list or adds to it, and icCheck
 * stops a new search or filter request from starting until the previous one finishes. Tapping an
 * item opens WorksListActivity, and a long press offers editing in AddHouseAreaActivity. Items are
 * marked through AreaTaBean.isChoice. When any item is marked, a bottom bar appears; its button
 * lists the responsible persons loaded by getLoad and, after confirmation, submit reassigns the
 * marked items and reloads page 1.
 */
package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.AreaTaCHaAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.AreaTaBean;
import com.norvotec.norvotec831.beans.ChangeWorkEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.beans.UpdateZREntity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.norvotec.norvotec831.work.AddHouseAreaActivity;

import java.util.ArrayList;
import java.util.Arrays;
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
 *     desc   : 已踏查
 */
@ContentView(R.layout.fragment_list)
public class HouseAreaListFragment extends BaseXuFragment implements TextView.OnEditorActionListener, View.OnClickListener {
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.bt_choice)
    private TextView btChoice;
    @ViewInject(R.id.bt_sure)
    private TextView btSure;
    @ViewInject(R.id.list_search)
    private EditText editText;
    @ViewInject(R.id.lin_bottom)
    private LinearLayout mLinBottom;

    /**
     * The adapter holds this same instance, so the list is changed in place and then followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<AreaTaBean> list = new ArrayList<>();
    /**
     * Pages count from 1. Each reload sets page back to 1, and a reply for page 1 clears the list
     * before new rows are added.
     */
    private int page = 1;
    /**
     * icCheck is true when no search or filter request is pending. It is cleared when one starts
     * and set again in onFinish. isMore is true only after the latest reply brought exactly a full
     * page of 20 rows.
     */
    private boolean icCheck = true, isMore;
    private List<ChangeWorkEntity> changeWorkEntities;
    /**
     * This map holds the choice dialog's ticks, keyed by position in states. It is handed back to
     * the dialog so earlier ticks reappear.
     */
    private Map<Integer, Boolean> hashMap;
    private String keyWord = "";
    private String houseFilterType = "-1";
    /**
     * Position 0 is the "all" entry. The filter code sent to the server is the position minus one,
     * so position 0 becomes -1, which is also the default houseFilterType.
     */
    private String[] states = {"全部", "废弃", "出租", "仓库", "自住", "养殖场所", "商用", "闲置房屋",
            "娱乐场所", "化工厂，制药厂", "临时性建筑", "其他", "涉毒前科人员自住房"};
    private String nameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate and onViewCreated register, and EventBus throws if an object registers
        // twice, so each call checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // The first visible load uses isFrist true, which is the only path besides search and
        // filter that passes true to HttpsUtil with the loading dialog.
        getList(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setAdapter(new AreaTaCHaAdapter(getActivity(), list, "3"));
        refreshLayout.setOnRefreshListener(() -> {
            // A pull-to-refresh reloads from page 1 with isFrist false.
            this.page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                // isMore is cleared before the request, so repeated scroll-end callbacks do
                // nothing until a full page comes back and sets it again.
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(position -> startActivity(new Intent(getActivity(),
                WorksListActivity.class).putExtra("bean", list.get(position))));
        // The bean passed in both intents is the one at the tapped position in the shared list.
        refreshLayout.setOnItemLongClickListener(position -> new AlertDialog.Builder(getActivity())
                .setMessage("是否对当前所选中的区域信息进行编辑？")
                .setPositiveButton("编辑", (dialog, which) -> startActivity(new Intent(getActivity(),
                        AddHouseAreaActivity.class).putExtra("type", 3)
                        .putExtra("bean", list.get(position)))).setNegativeButton("取消", null)
                .create().show());

        editText.setOnEditorActionListener(this);
        btChoice.setOnClickListener(view18 -> DialogUtils.showChoiceDialog(getActivity(), Arrays.asList(states),
                hashMap, map -> {
                    List<String> ar = new ArrayList<>();
                    hashMap = map;
                    for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                        // For example, ticking positions 0 and 3 adds the codes "-1" and "2".
                        // Unticked entries, whose value is false, are skipped.
                        int key = entry.getKey() - 1;
                        if (entry.getValue())
                            ar.add(key + "");
                    }
                    houseFilterType = StringUtil.listToString(ar);
                    Log.i("ppp", "house: " + houseFilterType);
                    // If a previous request is still pending, the filter is stored but no new load
                    // starts. It takes effect on the next reload.
                    if (icCheck) {
                        page = 1;
                        getList(true);
                        icCheck = false;
                    }
                }));
        btSure.setOnClickListener(this);
        editText.setOnEditorActionListener(this);
        // The person list is fetched once per view creation, ahead of any use of the bottom bar's
        // button.
        getLoad();
    }

    private void getList(boolean isFrist) {
        Map<String, Object> map = new HashMap<>();
        // Paging and filter parameters go to the server as they stand. The token is sent under the
        // key "key".
        map.put("page", page);
        map.put("rows", 20);
        map.put("type", "3");
        map.put("keyword", keyWord);
        map.put("inspectionType", "1");
        map.put("houseFilterType", houseFilterType);
        map.put("key", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.newInspectionList, map, DialogUtils.showLoadDialog(getActivity(), "加载中..."),
                isFrist, new HttpsUtil.HttpsCallbacks() {
                    @Override
                    public void onCallback(String result) {
                        if (result != null) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // The list is cleared before the code check, so a page-1 reply
                                // that fails or carries no rows leaves the list empty.
                                if (page == 1)
                                    list.clear();
                                if (obj.optString("code").equals("0000")) {
                                    JSONObject data = obj.optJSONObject("data");
                                    if (data != null) {
                                        List<AreaTaBean> tList = new Gson().fromJson(data.optString("rows"), new TypeToken<List<AreaTaBean>>() {
                                        }.getType());
                                        if (tList != null && tList.size() > 0) {
                                            // For example, 20 rows set isMore to true and allow
                                            // page 2, while 13 rows set it to false. An empty
                                            // reply leaves isMore unchanged.
                                            isMore = tList.size() == 20;
                                            list.addAll(tList);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block refreshes the view even after a parse
                                // exception, passing whether the list is empty so the adapter can
                                // show its empty state.
                                refreshLayout.notifyDataSetChanged(list.isEmpty());
                            }
                        } else
                            showToast("网络错误");
                        // The refresh spinner is stopped here, in onError and in onFinish, so
                        // whichever callback runs, the spinner stops.
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFinish() {
                        // Resetting icCheck here allows the next search or filter request to run.
                        icCheck = true;
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaTaBean entity) {
        if (entity != null) {
            // Only the null check uses the event itself. The count of marked items alone decides
            // whether the bottom bar is shown: one or more shows it, zero hides it.
            int num = 0;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isChoice()) {
                    ++num;
                }
            }
            if (num > 0) {
                mLinBottom.setVisibility(View.VISIBLE);
            } else {
                mLinBottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEntity entity) {
        if (entity != null) {
            // An outside search event reloads from page 1 without the loading dialog and ignores
            // icCheck.
            page = 1;
            getList(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Clearing the search box also sets the state filter back to -1, but it leaves hashMap as
        // it is, so the dialog still shows the old ticks.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            keyWord = editText.getText().toString();
        } else {
            keyWord = "";
            houseFilterType = "-1";
        }
        if (icCheck) {
            page = 1;
            getList(true);
            icCheck = false;
        }
        AppUtils.closeSoftInput(getActivity());
        // Returning false lets the editor's default action handling continue after the search
        // starts.
        return false;
    }

    private void getLoad() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", SPUtil.getAreaId());
        // Persons are looked up by the stored area id. changeWorkEntities is replaced only when
        // the reply holds a non-empty list, so an empty reply keeps the earlier list.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findPerson, map, response -> {
            if (response != null) {
                ResultData data = new Gson().fromJson(response,
                        new TypeToken<ResultData<List<ChangeWorkEntity>>>() {
                        }.getType());
                if (data != null) {
                    if (data.getData() != null) {
                        if (((List<?>) data.getData()).size() > 0)
                            changeWorkEntities = (List<ChangeWorkEntity>) data.getData();
                    }
                }
            } else {
                showToast("网络失败");
            }
        });
    }

    private void showCheckDialog(String[] mItems) {
        new AlertDialog.Builder(getActivity())
                .setItems(mItems, (dialog, which) -> {
                    // which indexes changeWorkEntities directly, because onClick builds mItems
                    // from that list in the same order.
                    nameId = changeWorkEntities.get(which).getId();
                    DialogUtils.showSureDialog(getActivity(), (edit, remark) -> {
                        // submit runs only when the first text from the confirm dialog is
                        // non-empty. The remark is not used.
                        if (!TextUtils.isEmpty(edit)) {
                            submit();
                        }
                    });
                })
                .setNegativeButton("关闭弹窗", (dialog, which) -> {
                }).create().show();
    }

    private void submit() {
        UpdateZREntity entity = new UpdateZREntity();
        entity.setChangeId(nameId);
        // Each marked item becomes a place entry with type "3" and its id as a string. If the list
        // is empty, no place list is set.
        if (list != null && list.size() > 0) {
            List<UpdateZREntity.PlaceEntity> placeEntities = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoice()) {
                    UpdateZREntity.PlaceEntity placeEntity = new UpdateZREntity.PlaceEntity();
                    placeEntity.setType("3");
                    placeEntity.setId("" + list.get(i).getId());
                    placeEntities.add(placeEntity);
                }
            }
            entity.setPlace(placeEntities);
        }
        // The entity is sent as a JSON string rather than as a parameter map.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.changePerson, new Gson().toJson(entity), response -> {
            if (response != null) {
                ResultData data = new Gson().fromJson(response, new TypeToken<ResultData>() {
                }.getType());
                if (data.getCode().equals("0000")) {
                    showToast("变更成功");
                    // After a successful change, the bar is hidden and page 1 is reloaded.
                    // Reloading replaces the list with fresh beans, which clears the marks on
                    // screen.
                    mLinBottom.setVisibility(View.GONE);
                    // Reloads the list from page 1.
                    page = 1;
                    getList(false);
                } else {
                    showToast(data.getRemark());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_sure) {
            // Names are copied in list order so that the dialog's chosen index points back to the
            // same person.
            if (changeWorkEntities != null && changeWorkEntities.size() > 0) {
                String[] mItems = new String[changeWorkEntities.size()];
                for (int i = 0; i < changeWorkEntities.size(); i++) {
                    mItems[i] = changeWorkEntities.get(i).getName();
                }
                showCheckDialog(mItems);
            } else {
                showToast("当前暂无责任人");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate and onViewCreated; a recreated view registers
        // again in onViewCreated.
        EventBus.getDefault().unregister(this);
        // Clearing the filter ticks means a recreated view opens the choice dialog with nothing
        // ticked. houseFilterType keeps its last value.
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
