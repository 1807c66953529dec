/*
 * Lists inspection records fetched with inspectionType "0", page by page with keyword search, and
 * reassigns the checked rows to a person picked from a server list. Every load path sets or keeps
 * the shared page and keyWord fields and calls getList, which replaces the list contents on page 1
 * and appends them otherwise. A ChemicalBean bus event recounts checked rows to show the bottom
 * bar. Its confirm button leads through a name picker and a confirmation dialog to submit, which
 * reads nameId and the checked rows. getLoad must have returned a non-empty people list before the
 * picker can open.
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
public class QiYeCheckNoFragment extends BaseXuFragment implements TextView.OnEditorActionListener, View.OnClickListener {
    @ViewInject(R.id.bt_sure)
    TextView btSure;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.list_search)
    private EditText editText;
    @ViewInject(R.id.lin_bottom)
    private LinearLayout mLinBottom;


    /**
     * Handed to the adapter by reference; cleared and refilled in place by getList and read by
     * index in click callbacks and submit.
     */
    private List<ChemicalBean> list = new ArrayList<>();
    /**
     * Page index for the request; refresh, search, bus reloads and successful submits set it to 1,
     * load-more adds one.
     */
    private int page = 1;
    /**
     * Blocks repeated search requests; set false when a search is sent, set true again in
     * getList's onFinish.
     */
    private boolean icCheck = true;
    /**
     * Set from the size of the last non-empty page: exactly 20 rows means another page may exist.
     */
    private boolean isMore;
    private String keyWord = "";
    @ViewInject(R.id.bt_choice)
    TextView btChoice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated registers as well; the check avoids a double registration, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both extra string arguments to the adapter are empty.
        refreshLayout.setAdapter(new ChemicalCheckAdapter(getActivity(), list, "", ""));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        // Clearing isMore first stops repeat scroll events from advancing page before the response
        // arrives. Example: 20 rows on page 1 means page 2 is requested; 0 rows there leave isMore
        // false.
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        // Passes the tapped bean and its id, as companyId, to the detail screen.
        refreshLayout.setOnItemClickListener(position -> startActivity(new Intent(getActivity(), ChemicalCheckListTwoActivity.class)
                .putExtra("bean", list.get(position)).putExtra("companyId", list.get(position).getId())));
        // Confirming opens the edit screen with the long-pressed bean, started without a request
        // code.
        refreshLayout.setOnItemLongClickListener(position -> {
            new AlertDialog.Builder(getActivity())
                    .setMessage("是否对当前所选中的区域信息进行编辑？")
                    .setPositiveButton("编辑", ((dialog, which) -> {
                        startActivity(new Intent(getActivity(), AddChemicalCheckActivity.class).putExtra("bean", list.get(position)));
                    })).setNegativeButton("取消", null)
                    .create().show();
        });
        editText.setOnEditorActionListener(this);
        // Only the confirm button is wired; the other bottom button is hidden.
        btChoice.setVisibility(View.GONE);
        btSure.setOnClickListener(this);
        // Fills changeWorkEntities asynchronously; the confirm button checks for null before using
        // it.
        getLoad();
    }

    @Override
    protected void lazyLoad() {
        // The first visible load passes true with the loading dialog; other reloads pass false.
        getList(true);
    }

    /**
     * Request: page, 20 rows, stored token, inspectionType "0" and keyWord.
     */
    private void getList(boolean isLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("key", SPUtil.getToken());
        map.put("inspectionType", "0");
        map.put("keyword", keyWord);
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.CHEMICAL_CHECK_LIST_NEW, map, DialogUtils
                .showLoadDialog(getActivity(), "加载中..."), isLoad, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Runs before the code check, so a failing page-1 response still leaves
                        // the list empty.
                        if (page == 1) list.clear();
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj != null) {
                                List<ChemicalBean> bean = new Gson().fromJson(dataObj.optString("rows"), new TypeToken<List<ChemicalBean>>() {
                                }.getType());
                                if (bean != null && bean.size() > 0) {
                                    isMore = bean.size() == 20;
                                    list.addAll(bean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Executes for every non-null response, even one that fails to parse,
                        // telling the adapter whether the list is now empty.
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
                // Reopens the search gate once the request completes.
                icCheck = true;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Every non-null ChemicalBean event triggers a full scan of isChoice flags; zero checked rows
     * hide the bottom bar.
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
        // Reloads page 1 with whatever keyword is currently stored.
        if (entity != null) {
            page = 1;
            getList(false);
        }
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Blank input stores "", which getList still sends as keyword.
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
        // false means the event is not consumed, so default editor handling continues.
        return false;
    }


    /**
     * Null until getLoad gets a non-empty list; an empty reply keeps whatever was stored before.
     */
    private List<ChangeWorkEntity> changeWorkEntities;

    private void getLoad() {
        Map<String, Object> map = new HashMap<>();
        // Only the stored area id is sent.
        map.put("areaId", SPUtil.getAreaId());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findPerson, map, result -> {
            if (result != null) {
                ResultData resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<ChangeWorkEntity>>>() {
                }.getType());
                if (resultData != null && resultData.getData() != null && ((List<ChangeWorkEntity>) resultData.getData()).size() > 0) {
                    changeWorkEntities = (List<ChangeWorkEntity>) resultData.getData();
                }
            } else showToast("网络失败");
        });

    }

    /**
     * Person id chosen in the picker; submit sends it as changeId.
     */
    private String nameId;

    private void showCheckDialog(String[] items) {
        new AlertDialog.Builder(getActivity())
                .setItems(items, (dialogInterface, i) -> {
                    nameId = changeWorkEntities.get(i).getId() + "";
                    // A confirmation with empty text does nothing; only non-empty text triggers
                    // submit.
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
     * Collects every checked row as a place of type "5" with its id as a string. Example: ids 7
     * and 9 checked give two places, "7" and "9". nameId is sent even when no rows are checked.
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
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.changePerson, new Gson().toJson(zrEntity), result -> {
            if (result != null) {
                ResultData resultData = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                // Success is code "0000"; otherwise the server's remark is shown and the list is
                // not reloaded.
                if (resultData.getCode().equals("0000")) {
                    showToast("变更成功");
                    mLinBottom.setVisibility(View.GONE);
                    // Refetches from the first page so the list is rebuilt without duplicates.
                    page = 1;
                    getList(false);
                } else showToast(resultData.getRemark());
            }
        });
    }

    /**
     * Picker labels follow changeWorkEntities order so the clicked index selects the matching
     * entity in showCheckDialog.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registration in onCreate and onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
