/*
 * Shows a paged, searchable list of inspection records fetched with inspectionType "1", and lets
 * the user hand the checked rows over to a responsible person. The first lazy load,
 * pull-to-refresh, load-more, the search box and SearchEntity bus events all end in getList.
 * getList reads the shared page, keyWord and isMore fields and clears list only when page is 1.
 * getLoad fetches the candidate people when the view is created, the confirm button turns them
 * into a picker, showCheckDialog stores the chosen id in nameId, and submit posts that id with
 * every checked row. ChemicalBean bus events show or hide the bottom bar depending on whether any
 * row is checked.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.ChemicalCheckAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.ChangeWorkEntity;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.beans.UpdateZREntity;
import com.norvotec.norvotec831.utils.AppUtils;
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

@ContentView(R.layout.fragment_list)
public class QiYeCheckListFragment extends BaseXuFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.list_search)
    private EditText editText;
    @ViewInject(R.id.lin_bottom)
    private LinearLayout mLinBottom;


    /**
     * Same instance handed to the adapter in onViewCreated, so getList clears and appends to it in
     * place rather than replacing it; click positions index into it.
     */
    private List<ChemicalBean> list = new ArrayList<>();
    /**
     * Page number sent to the server; every reload path resets it to 1, and only load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Search gate: onEditorAction sends a request only while this is true and then sets it false,
     * and getList's onFinish sets it back, so further editor actions during one request are
     * ignored.
     */
    private boolean icCheck = true;
    /**
     * True only when the last non-empty page held exactly 20 rows, the requested page size.
     */
    private boolean isMore;
    /**
     * Sent as keyword on every page request, so refresh and paging keep the current search.
     */
    private String keyWord = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because onViewCreated registers too, and EventBus throws if the same subscriber
        // is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void lazyLoad() {
        // Passes true here, while refresh, paging and bus reloads pass false; getList forwards the
        // flag to HttpsUtil along with the loading dialog.
        getList(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The list is shared with the adapter; both string arguments are empty.
        refreshLayout.setAdapter(new ChemicalCheckAdapter(getActivity(), list, "", ""));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        // isMore is cleared before the request so a second scroll event cannot advance page again.
        // Example: page 1 returned 20 rows, so page becomes 2; if page 2 returns 7 rows, isMore
        // ends false and further load-more events do nothing.
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        // Opens the detail screen with the tapped bean and its id as companyId.
        refreshLayout.setOnItemClickListener(position -> startActivity(new Intent(getActivity(), ChemicalCheckListTwoActivity.class)
                .putExtra("bean", list.get(position)).putExtra("companyId", list.get(position).getId()))
        );
        // After confirmation the edit screen is started for a result with request code 1, carrying
        // the long-pressed bean.
        refreshLayout.setOnItemLongClickListener(position -> {
            new AlertDialog.Builder(getActivity())
                    .setMessage("是否对当前所选中的区域信息进行编辑？")
                    .setPositiveButton("编辑", ((dialog, which) ->
                            startActivityForResult(new Intent(getActivity(), AddChemicalCheckActivity.class).putExtra("bean", list.get(position)), 1)
                    )).setNegativeButton("取消", null)
                    .create().show();
        });

        editText.setOnEditorActionListener(this);
        // The confirm button opens the person picker; the other bottom button is hidden on this
        // screen.
        btSure.setOnClickListener(this);
        btChoice.setVisibility(View.GONE);
        // Until this response arrives changeWorkEntities is null, so the confirm button only shows
        // a toast.
        getLoad();
    }

    /**
     * Posts one page request: page size 20, the stored token, inspectionType "1" and the current
     * keyword.
     */
    private void getList(boolean isLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("key", SPUtil.getToken());
        map.put("inspectionType", "1");
        map.put("keyword", keyWord);
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.CHEMICAL_CHECK_LIST_NEW,
                map, DialogUtils.showLoadDialog(getActivity(), "加载中..."), isLoad, new HttpsUtil.HttpsCallbacks() {
                    @Override
                    public void onCallback(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Clearing happens before the code check, so a page-1 response
                                // with a code other than "0000" still empties the list.
                                if (page == 1) list.clear();
                                if (jsonObject.optString("code").equals("0000")) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    if (dataObj != null) {
                                        List<ChemicalBean> bean = new Gson().fromJson(dataObj.optString("rows"), new TypeToken<List<ChemicalBean>>() {
                                        }.getType());
                                        if (bean != null && bean.size() > 0) {
                                            // An empty page leaves isMore as it was, which
                                            // load-more has already set to false.
                                            isMore = bean.size() == 20;
                                            list.addAll(bean);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even when parsing throws, so the adapter is told whether
                                // the list is empty for every non-null response.
                                refreshLayout.notifyDataSetChanged(list.isEmpty());
                            }
                        } else Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFinish() {
                        // The only place the search gate reopens.
                        icCheck = true;
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            keyWord = editText.getText().toString();
        } else {
            keyWord = "";
        }
        if (icCheck) {
            page = 1;
            getList(true);
            icCheck = false;
        }
        AppUtils.closeSoftInput(getActivity());
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * Recounts checked rows across the whole list on any non-null ChemicalBean event; the event's
     * own fields are not read. The bar shows while at least one row is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChemicalBean entity) {
        if (entity != null) {
            int truePos = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoice()) {
                    truePos++;
                }
            }
            if (truePos > 0) {
                mLinBottom.setVisibility(View.VISIBLE);
            } else {
                mLinBottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEntity entity) {
        // A non-null event reloads from page 1 with the current keyword.
        if (entity != null) {
            page = 1;
            getList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate and onViewCreated; a re-created view registers
        // again in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @ViewInject(R.id.bt_sure)
    TextView btSure;
    @ViewInject(R.id.bt_choice)
    TextView btChoice;

    /**
     * Labels are built in changeWorkEntities order, so the index the picker returns maps back to
     * the same person.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                if (changeWorkEntities != null && changeWorkEntities.size() > 0) {
                    String[] names = new String[changeWorkEntities.size()];
                    for (int i = 0; i < changeWorkEntities.size(); i++) {
                        names[i] = changeWorkEntities.get(i).getName();
                    }
                    showCheckDialog(names);
                } else {
                    showToast("当前暂无责任人");
                }
                break;
        }
    }

    /**
     * Stays null until getLoad receives a non-empty list; a later empty response leaves the
     * previous list in place.
     */
    private List<ChangeWorkEntity> changeWorkEntities;

    private void getLoad() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", SPUtil.getAreaId());
        // The request carries only the stored area id.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findPerson, map, new HttpsUtil.HttpsCallback() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    ResultData resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<ChangeWorkEntity>>>() {
                    }.getType());
                    if (resultData != null && resultData.getData() != null && ((List<ChangeWorkEntity>) resultData.getData()).size() > 0) {
                        changeWorkEntities = (List<ChangeWorkEntity>) resultData.getData();
                    }
                } else showToast("网络失败");
            }
        });
    }

    /**
     * Id of the person picked in showCheckDialog, read by submit.
     */
    private String nameId;

    private void showCheckDialog(String[] items) {
        new AlertDialog.Builder(getActivity())
                .setItems(items, (dialogInterface, i) -> {
                    nameId = changeWorkEntities.get(i).getId() + "";
                    // submit runs only when the confirmation dialog returns non-empty text.
                    DialogUtils.showSureDialog(getActivity(), (text, extra) -> {
                        if (!TextUtils.isEmpty(text)) {
                            submit();
                        }
                    });
                })
                .setNegativeButton("关闭弹窗", (dialogInterface, i) -> {
                })
                .create()
                .show();
    }

    /**
     * Sends nameId plus one place per checked row, each typed "5". Example: checked rows with ids
     * 11 and 42 give places [{type "5", id "11"}, {type "5", id "42"}]. With an empty list no
     * place list is set.
     */
    private void submit() {
        UpdateZREntity zrEntity = new UpdateZREntity();
        zrEntity.setChangeId(nameId);
        if (list != null && list.size() > 0) {
            List<UpdateZREntity.PlaceEntity> placeEntities = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoice()) {
                    UpdateZREntity.PlaceEntity placeEntity = new UpdateZREntity.PlaceEntity();
                    placeEntity.setType("5");
                    placeEntity.setId(list.get(i).getId() + "");
                    placeEntities.add(placeEntity);
                }
            }
            zrEntity.setPlace(placeEntities);
        }
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.changePerson,
                new Gson().toJson(zrEntity), result -> {
                    if (result != null) {
                        ResultData resultData = new Gson().fromJson(result, new TypeToken<ResultData>() {
                        }.getType());
                        // On "0000" the bottom bar is hidden; any other code shows the server's
                        // remark.
                        if (resultData.getCode().equals("0000")) {
                            showToast("变更成功");
                            mLinBottom.setVisibility(View.GONE);
                            // Reloads from page 1 so the list is cleared before the fresh rows are added.
                            page = 1;
                            getList(false);
                        } else showToast(resultData.getRemark());
                    }
                });
    }
}
