/*
 * Shows one page-by-page list of area records for the kind given by the "type" argument, filtered
 * by keyword and category, and lets the user reassign selected records to a responsible person.
 * getList posts the page number, filters and token to the inspection list endpoint, fills the
 * shared list that the adapter shows, and publishes the reported total as an AreaNumEntity event.
 * Refresh, search, the filter dialog and a SearchEntity event reset to page 1, while load-more
 * advances the page; icCheck blocks repeat searches or filter picks until the running request
 * finishes. getLoad fetches candidate persons once, and the bottom bar's confirm button leads
 * through showCheckDialog to submit, which posts the selected ids and reloads page 1.
 */
package com.norvotec.norvotec831.work.tacha;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.AreaTaCHaAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.AreaNumEntity;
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

@ContentView(R.layout.fragment_list)
public class AreaNoListFragment extends BaseXuFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    private List<AreaTaBean> list = new ArrayList<>();

    /**
     * One-based page sent to the server; getList empties the list only when this is 1, so every
     * path that starts over must reset it first.
     */
    private int page = 1;

    /**
     * A value of "1" selects the types1 labels and the easyFilterType request key; any other value
     * selects types2 and abuseFilterType. It is parsed as an integer when the filter dialog opens,
     * so it needs to be a numeric string.
     */
    private String type;
    //点击查找控制
    private boolean icCheck = true;
    //过滤条件的关键词
    private String keyWord = "";
    //过滤类型
    private String easyFilterType = "-1";
    /**
     * Filter labels shown in the choice dialog; the position of each checked label, minus one,
     * becomes the filter code sent to the server.
     */
    private String[] types1 = {"全部", "偏僻山林", "涉毒违法犯罪前科人员住宅", "宾馆民宿", "在使用的林地果园", "非涉毒违法犯罪前科人员住宅", "废弃房屋", "废弃厂房", "其他"};
    private String[] types2 = {"全部", "出租房屋", "KTV", "网吧", "宾馆民宿", "自有房屋", "废弃房屋", "废弃厂房", "其他"};

    /**
     * Set true only when a page comes back with exactly 20 rows. The load-more listener clears it
     * before requesting, so further scroll events make no second request until a full page
     * arrives.
     */
    private boolean isMore; //加载更多

    @ViewInject(R.id.list_search)
    private EditText editText;

    @ViewInject(R.id.lin_bottom)
    private LinearLayout mLinBottom;

    @ViewInject(R.id.bt_choice)
    private TextView btChoice;

    private boolean isChoice; //是否选择

    @ViewInject(R.id.bt_sure)
    private TextView btSure;

    /**
     * Stays null until getLoad receives a non-empty person list; onClick shows a toast while it is
     * null or empty.
     */
    private List<ChangeWorkEntity> changeWorkEntities; //责任人集合
    /**
     * Id of the person picked in showCheckDialog, read later by submit.
     */
    private String nameId; //选择责任人的id

    public static AreaNoListFragment newInstance(String key) {
        AreaNoListFragment blankFragment = new AreaNoListFragment();
        Bundle args = new Bundle();
        args.putString("type", key);
        blankFragment.setArguments(args);
        return blankFragment;
    }

    /**
     * The registration check is needed because onViewCreated registers too; onDestroyView
     * unregisters, so a view created again re-registers through onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册事件，作用接收别的Activity发来的事件
            EventBus.getDefault().register(this);
        }
    }

    /**
     * First load shows the loading dialog; later refreshes and events pass false instead.
     */
    @Override
    protected void lazyLoad() {
        getList(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter gets this same list instance, so the additions and clears in getList appear
        // once notifyDataSetChanged runs.
        refreshLayout.setAdapter(new AreaTaCHaAdapter(getActivity(), list, type));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        // Opens the works list for the tapped record, passing the bean and the same type.
        refreshLayout.setOnItemClickListener(p -> {
            startActivity(new Intent(getActivity(), WorksListActivity.class).putExtra("bean", list.get(p)).putExtra("type", type));
        });
        // A long press asks for confirmation before opening the edit screen for that record.
        refreshLayout.setOnItemLongClickListener(pos -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage("是否对当前所选中的区域信息进行编辑？").setPositiveButton("编辑", (dialog, which) -> {
                        startActivity(new Intent(getActivity(), AddAreaActivity.class).putExtra("type", "" + type).putExtra("bean", list.get(pos)));
                    }).setNegativeButton("取消", null).create();
                    alertDialog.show();
                }
        );
        //注册搜索软键盘
        editText.setOnEditorActionListener(this);
        //注册类型筛选
        btChoice.setOnClickListener(clickView -> DialogUtils.showChoiceDialog(getActivity(), Integer.parseInt(type) == 1 ? Arrays.asList(types1) : Arrays.asList(types2), hashMap, hashMap -> {
            // The callback receives the checked positions; the map is kept in hashMap so the next
            // opening passes the same map back to the dialog.
            List<String> list = new ArrayList<>();
            this.hashMap = hashMap;
            for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
                // Key 3 becomes code "2" and key 0 becomes "-1", the same value the default holds;
                // checked keys 2 and 5 give the list ["1", "4"], which StringUtil.listToString
                // joins into one filter string.
                int key = entry.getKey() - 1;
                if (entry.getValue()) {
                    list.add(key + "");
                }
            }
            easyFilterType = StringUtil.listToString(list);
            isChoice = true;
            // A pick while a request is running still stores the filter, but no new request starts
            // until onFinish reopens the gate.
            if (icCheck) {
                page = 1;
                getList(true);
                icCheck = false;
            }
        }));
        btSure.setOnClickListener(this);
        // The person list is fetched once for each created view, ahead of any confirm tap.
        getLoad();
    }

    /**
     * Null until the first filter pick; it holds the dialog's checked state between openings.
     */
    private Map<Integer, Boolean> hashMap;

    private void getList(boolean isDialog) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        // The page size of 20 here must match the 20 compared in onCallback, or isMore would be
        // wrong.
        maps.put("rows", 20);
        maps.put("type", type);
        maps.put("inspectionType", "0");
        maps.put("key", SPUtil.getToken());
        // The same filter string goes under a different request key depending on the list type.
        if (TextUtils.equals(type, "1")) {
            maps.put("easyFilterType", easyFilterType);
        } else {
            maps.put("abuseFilterType", easyFilterType);
        }
        maps.put("keyword", keyWord);
        Dialog build = DialogUtils.showLoadDialog(getActivity(), "加载中...");
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.newInspectionList, maps, build, isDialog, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                // Reopens the gate that onEditorAction and the filter callback close.
                icCheck = true;
                isChoice = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onCallback(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The clear runs before the code check, so a page-1 reply with a failure
                        // code also empties the list, and the posted empty total matches it.
                        if (page == 1) list.clear();
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            AreaNumEntity areaNumEntity = new AreaNumEntity();
                            if (jsonObject1 != null) {
                                areaNumEntity.setTotal(jsonObject1.optString("total"));
                                // The total is published as an event for other subscribers; this
                                // fragment does not subscribe to AreaNumEntity.
                                EventBus.getDefault().post(areaNumEntity);
                                List<AreaTaBean> rows = new Gson().fromJson(
                                        jsonObject1.optString("rows"),
                                        new TypeToken<List<AreaTaBean>>() {
                                        }.getType()
                                );
                                if (rows != null && rows.size() > 0) {
                                    // For example, 20 rows sets isMore true and 13 rows sets it
                                    // false; an empty page leaves it as it was, which after
                                    // load-more is false.
                                    isMore = rows.size() == 20;
                                    list.addAll(rows);
                                }
                            } else {
                                areaNumEntity.setTotal("");
                                EventBus.getDefault().post(areaNumEntity);
                            }
                        } else {
                            AreaNumEntity areaNumEntity = new AreaNumEntity();
                            areaNumEntity.setTotal("");
                            EventBus.getDefault().post(areaNumEntity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when parsing throws, so the adapter is refreshed and told
                        // whether the list is empty.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    showToast("网络错误");
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * An empty field clears both the keyword and the category filter back to "-1". Returning false
     * leaves the editor's default action handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            keyWord = editText.getText().toString();
        } else {
            keyWord = "";
            easyFilterType = "-1";
        }
        if (icCheck) {
            page = 1;
            getList(true);
            icCheck = false;
        }
        AppUtils.closeSoftInput(getActivity());
        return false;
    }

    /**
     * The bean is only checked for null; the bottom bar shows when at least one item in the list
     * is marked as chosen and hides when none is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaTaBean bean) {
        if (bean != null) {
            int pos = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoice()) pos++;
            }
            if (pos > 0) {
                mLinBottom.setVisibility(View.VISIBLE);
            } else {
                mLinBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads from page 1 without the dialog and without the icCheck gate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEntity entity) {
        if (entity != null) {
            page = 1;
            getList(false);
        }
    }

    /**
     * Fetches the persons for the stored area id; a reply with no data keeps any list already
     * loaded.
     */
    private void getLoad() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("areaId", SPUtil.getAreaId());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findPerson, maps, response -> {
            if (response != null) {
                ResultData<List<ChangeWorkEntity>> resultData = new Gson().fromJson(
                        response, new TypeToken<ResultData<List<ChangeWorkEntity>>>() {
                        }.getType());
                if (resultData != null && resultData.getData() != null && resultData.getData().size() > 0) {
                    changeWorkEntities = resultData.getData();
                }
            } else {
                showToast("网络失败");
            }
        });
    }

    /**
     * Row indexes match changeWorkEntities because onClick builds the names in the same order.
     * After a pick a second dialog asks for confirmation, and submit runs only when that dialog
     * returns non-empty input.
     */
    private void showCheckDialog(String[] items) {
        new AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> {
                    nameId = changeWorkEntities.get(which).getId() + "";
                    DialogUtils.showSureDialog(getActivity(), (input, extra) -> {
                        if (!TextUtils.isEmpty(input)) {
                            submit();
                        }
                    });
                })
                .setNegativeButton("关闭弹窗", (dialog, which) -> {
                })
                .create().show();
    }

    /**
     * Sends every item marked as chosen, each tagged with this fragment's type. With an empty list
     * the place field is never set.
     */
    private void submit() {
        UpdateZREntity entity = new UpdateZREntity();
        entity.setChangeId(nameId);
        if (list != null && list.size() > 0) {
            List<UpdateZREntity.PlaceEntity> entities = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoice()) {
                    UpdateZREntity.PlaceEntity placeEntity = new UpdateZREntity.PlaceEntity();
                    placeEntity.setType(type);
                    placeEntity.setId(list.get(i).getId() + "");
                    entities.add(placeEntity);
                }
            }
            entity.setPlace(entities);
        }
        HttpsUtil.postJson(
                LoginHelper.getHostUrl() + URLUtil.changePerson,
                new Gson().toJson(entity)
                , response -> {
                    if (response != null) {
                        ResultData resultData = new Gson().fromJson(response, new TypeToken<ResultData>() {
                        }.getType());
                        if (resultData.getCode().equals("0000")) {
                            showToast("变更成功");
                            mLinBottom.setVisibility(View.GONE);
                            // After a successful change the list reloads from page 1.
                            page = 1;
                            getList(false);
                        } else {
                            // A non-success code shows the server's remark text instead.
                            showToast(resultData.getRemark());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The names are copied into an array in list order so the picked row index can be mapped
        // back to a person.
        if (v.getId() == R.id.bt_sure) {
            if (changeWorkEntities != null && changeWorkEntities.size() > 0) {
                String[] strings = new String[changeWorkEntities.size()];
                for (int i = 0; i < changeWorkEntities.size(); i++) {
                    strings[i] = changeWorkEntities.get(i).getName();
                }
                showCheckDialog(strings);
            } else {
                showToast("当前暂无责任人");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreate and onViewCreated. Events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
        // The map is emptied rather than set to null, so a later filter dialog still receives the
        // same map object, now with no entries.
        if (hashMap != null) hashMap.clear();
    }
}
