/*
 * Shows a paged, searchable list of areas of one numeric type, lets the user filter it by
 * category, open or edit an entry, and reassign the selected areas to another responsible person.
 * Each reload goes through getList, which posts the page, rows, keyword and filter to the
 * inspection list service and merges the reply into the shared list that the adapter also reads.
 * Refresh, search, filter and EventBus events all reset page to 1 before calling it. The bottom
 * bar appears while any item is marked as chosen, and its button leads through showCheckDialog and
 * a confirm dialog to submit, which posts the change and reloads.
 */
package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Listens for the search box's editor action and for the confirm button's clicks; the fields below
 * are bound from the fragment_list layout.
 */
@ContentView(R.layout.fragment_list)
public class AreaListFragment extends BaseXuFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    @ViewInject(R.id.list_search)
    private EditText editText;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    @ViewInject(R.id.lin_bottom)
    private LinearLayout mLinBottom;
    @ViewInject(R.id.bt_sure)
    private TextView btSure;

    @ViewInject(R.id.bt_choice)
    private TextView btChoice;

    /**
     * Backing data for the adapter, which receives this same instance, so every clear or addAll
     * here must be followed by a notify on refreshLayout.
     */
    private List<AreaTaBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * isMore is true only after a full page of 20 rows arrives. icCheck blocks a second filter or
     * search request until the current one reports finished.
     */
    private boolean isMore,icCheck=true;

    /**
     * Candidate responsible persons from getLoad; stays null until a non-empty reply arrives.
     */
    private List<ChangeWorkEntity> changeWorkEntities;
    /**
     * Last checkbox state returned by the choice dialog, passed back in so earlier picks reappear
     * when it reopens.
     */
    private Map<Integer, Boolean> hashMap;
    private String type;
    private String nameId;//责任人ID

    private String keyWord="";
    /**
     * Comma-free code list sent as the category filter; "-1" matches the first label of each
     * array, so it means no filter.
     */
    private String easyFilterType="-1";

    /**
     * Category labels for type "1"; a label's index minus one becomes the code sent to the server.
     */
    private String[] types1={"全部","偏僻山林","涉毒违法犯罪前科人员住宅","宾馆民宿","在使用的林地果园","非涉毒违法犯罪前科人员住宅"
            ,"废弃房屋","废弃厂房","其他"};

    /**
     * Category labels used for every type other than "1".
     */
    private String[] types2={"全部","出租房屋","KTV","网吧","宾馆民宿","自有房屋","废弃房屋","废弃厂房","其他"};


    /**
     * The type string must parse as an integer, because the choice button passes it to
     * Integer.parseInt.
     */
    public static AreaListFragment newInstance(String type) {
        AreaListFragment fragment = new AreaListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        // Registration is guarded because onViewCreated also registers; onDestroyView unregisters,
        // so a recreated view must register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // The first load shows the loading dialog; later refreshes and page loads do not.
        getList(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setAdapter(new AreaTaCHaAdapter(getActivity(), list,type));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        // isMore is cleared before the request so repeated scroll-end events cannot fetch the same
        // page twice; the reply sets it again only if all 20 rows came back.
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page = page + 1;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });

        refreshLayout.setOnItemClickListener(position -> {
            startActivity(new Intent(getActivity(), WorksListActivity.class)
                    .putExtra("bean", list.get(position))
                    .putExtra("type",type));
        });


        // Opens the edit screen with request code 1 for the pressed area, after the user confirms.
        refreshLayout.setOnItemLongClickListener(position -> {
            new AlertDialog.Builder(getActivity()).setMessage("是否对当前所选中的区域信息进行编辑？")
                    .setPositiveButton("编辑", (dialog, which) -> {
                        startActivityForResult(new Intent(getActivity(), AddAreaActivity.class)
                                .putExtra("type",""+type)
                                .putExtra("bean",list.get(position)),1);
                    }).setNegativeButton("取消",null).create().show();
        });


        editText.setOnEditorActionListener(this);
        btChoice.setOnClickListener(v -> {
            // Type 1 shows types1 and any other type shows types2. Picks are turned into codes by
            // subtracting one from each checked index, so checking indexes 0 and 3 produces "-1"
            // and "2".
            DialogUtils.showChoiceDialog(getActivity(), Integer.parseInt(type)==1?Arrays.asList(types1):Arrays.asList(types2), hashMap, hashMap -> {

                List<String> list=new ArrayList<>();
                this.hashMap = hashMap;
                for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
                    int id = entry.getKey()-1;
                    Boolean isTrue = entry.getValue();

                    if (isTrue){
                        list.add(""+id);
                    }
                }

                easyFilterType=StringUtil.listToString(list);
                // The filter is always stored, but a new request is sent only if none is in
                // flight; otherwise the stored filter is used by the next reload.
                if (icCheck){
                    page=1;
                    getList(true);
                    icCheck=false;
                }

            });
        });

        btSure.setOnClickListener(this);

        getLoad();//责任人

    }

    /**
     * Type "1" sends the filter as easyFilterType and other types as abuseFilterType, with the
     * same value.
     */
    private void getList(boolean isShowDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("type",type);
        if (TextUtils.equals(type,"1"))
            map.put("easyFilterType",easyFilterType);
        else
            map.put("abuseFilterType",easyFilterType);

        map.put("keyword",keyWord);
        map.put("inspectionType", "1");
        map.put("key", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.newInspectionList, map, DialogUtils.showLoadDialog(getActivity(), "加载中..."), isShowDialog, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String json) {
                if (json != null) {
                    try {

                        JSONObject object = new JSONObject(json);
                        // On page 1 the old rows are dropped as soon as any reply parses, even if
                        // its code is not "0000", so a failed refresh shows an empty list.
                        if (page == 1) list.clear();
                        if (object.optString("code").equals("0000")) {
                            JSONObject jsonObject = object.optJSONObject("data");
                            if (jsonObject != null) {
                                List<AreaTaBean> mList = new Gson().fromJson(jsonObject.optString("rows"), new TypeToken<List<AreaTaBean>>() {
                                }.getType());
                                if (mList != null && mList.size() > 0) {
                                    // A page shorter than 20 rows is taken as the last page.
                                    isMore = mList.size() == 20;
                                    list.addAll(mList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when parsing throws, so the adapter always redraws and can
                        // show its empty state.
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
                // Re-enables filter and search requests once this request ends.
                icCheck=true;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Clearing the box resets both the keyword and the category filter, so an empty search
        // returns the unfiltered list.
        if (!TextUtils.isEmpty(editText.getText().toString())){
            keyWord=editText.getText().toString();
        }else {
            keyWord="";
            easyFilterType="-1";
        }

        if (icCheck){
            page=1;
            getList(true);
            icCheck=false;
        }
        AppUtils.closeSoftInput(getActivity());
        // Returning false lets the editor's default action handling run after the search.
        return false;
    }

    /* 按钮出现 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaTaBean entity) {
        if (entity != null) {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoice())
                    count++;
            }

            if (count > 0) {
                mLinBottom.setVisibility(View.VISIBLE);
            } else {
                mLinBottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEntity searchEntity) {
        if (searchEntity != null) {
            page = 1;
            getList(false);
        }
    }


    /**
     * Loads the responsible persons for the stored area id; an empty or null list leaves
     * changeWorkEntities unchanged.
     */
    private void getLoad() {
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", SPUtil.getAreaId());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findPerson, params, json -> {
            if (json != null) {
                ResultData<List<ChangeWorkEntity>> resultData = new Gson().fromJson(json, new TypeToken<ResultData<List<ChangeWorkEntity>>>() {
                }.getType());
                if (resultData != null && resultData.getData() != null && resultData.getData().size() > 0)
                    changeWorkEntities = resultData.getData();
            } else {
                showToast("网络失败");
            }
        });
    }

    /**
     * items was built from changeWorkEntities in the same order, so which indexes both arrays
     * alike.
     */
    private void showCheckDialog(String[] items) {
        new AlertDialog.Builder(getActivity()).setItems(items, (dialog, which) -> {
            nameId = "" + changeWorkEntities.get(which).getId();

            // Only the user name is checked; a non-empty name triggers submit with the person
            // chosen above.
            DialogUtils.showSureDialog(getActivity(),(userName, passWrod) -> {
                if (!TextUtils.isEmpty(userName)) {
                    submit();
                }
            });
        }).setNegativeButton("关闭弹窗", (dialog, which) -> {

        }).create().show();
    }


    /**
     * Sends the chosen person's id with one place entry, holding this fragment's type and the area
     * id, for each chosen area. With an empty list the place list is never set.
     */
    private void submit() {
        UpdateZREntity updateZREntity = new UpdateZREntity();
        updateZREntity.setChangeId(nameId);

        if (list != null && list.size() > 0) {
            List<UpdateZREntity.PlaceEntity> placeEntityList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoice()) {
                    UpdateZREntity.PlaceEntity placeEntity = new UpdateZREntity.PlaceEntity();
                    placeEntity.setType(type);
                    placeEntity.setId("" + list.get(i).getId());
                    placeEntityList.add(placeEntity);
                }
            }

            updateZREntity.setPlace(placeEntityList);
        }

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.changePerson, new Gson().toJson(updateZREntity), json -> {
            if (json != null) {
                ResultData<Object> resultData = new Gson().fromJson(json, new TypeToken<ResultData>() {
                }.getType());
                // On success the bar is hidden and the list reloaded; on failure the server's
                // remark is shown.
                if (resultData.getCode().equals("0000")) {
                    showToast("变更成功");
                    mLinBottom.setVisibility(View.GONE);
                    // Reloads from page 1 with no dialog, so the list is cleared and refilled.
                    page = 1;
                    getList(false);
                } else {
                    showToast(resultData.getRemark());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                // The picker opens only when getLoad has returned at least one person.
                if (changeWorkEntities != null && changeWorkEntities.size() > 0) {
                    String[] items = new String[changeWorkEntities.size()];
                    for (int i = 0; i < changeWorkEntities.size(); i++)
                        items[i] = changeWorkEntities.get(i).getName();
                    showCheckDialog(items);
                } else {
                    showToast("当前暂无责任人");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters here so events do not reach a destroyed view; onViewCreated registers again
        // if the view is rebuilt.
        EventBus.getDefault().unregister(this);

        // Clears the stored picks, so the choice dialog starts with nothing checked after the view
        // is rebuilt.
        if (hashMap!=null)
            hashMap.clear();
    }

}
