package com.norvotec.norvotec831.activity.yujing;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.DaiBanListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AddressBGEntity;
import com.norvotec.norvotec831.beans.ChuSuoEntity;
import com.norvotec.norvotec831.beans.DaiPaiChaEntity;
import com.norvotec.norvotec831.beans.PeoZhuanQiEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.TaChaDaiEntity;
import com.norvotec.norvotec831.beans.WfxySureEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.norvotec.norvotec831.work.DrugUserInfoActivity;
import com.norvotec.norvotec831.work.PushDetentionListActivity;
import com.norvotec.norvotec831.work.tacha.AreaListActivity;
import com.norvotec.norvotec831.work.tacha.HouseAreaListActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待办事项：待确认的违反协议（WfxySureActivity）、待审批的地址变更（AddressChangeActivity）、
 * 待排查易制毒场所（AreaListActivity）、人员转期提醒（DrugUserInfoActivity）、出所衔接（PushDetentionListActivity）
 * 和房屋踏查（HouseAreaListActivity），处理完回到本页时重新加载
 */
public class DaiBanShiXiangActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    /**
     * Holds rows of six different bean types, grouped in fetch order. Clicks are dispatched by
     * type.
     */
    private final List<Object> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        setTitle("待办事项");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new DaiBanListAdapter(list));
        // Pull-to-refresh reruns the whole six-request chain.
        refreshLayout.setOnRefreshListener(this::getList);
        refreshLayout.setOnItemClickListener(position -> {
            Object item = list.get(position);
            // Only violations, address changes and period changes open a single record. The other
            // three types open their full list screens.
            if (item instanceof WfxySureEntity.CheckFrozenBean.TableBean) {
                startActivity(new Intent(this, WfxySureActivity.class).putExtra("id", ((WfxySureEntity.CheckFrozenBean.TableBean) item).getId()));
            } else if (item instanceof AddressBGEntity.PlaceBean.TableBean) {
                // AddressChangeActivity gets the id as a string.
                startActivity(new Intent(this, AddressChangeActivity.class).putExtra("id", ((AddressBGEntity.PlaceBean.TableBean) item).getId() + ""));
            } else if (item instanceof DaiPaiChaEntity.IdleWorkshopBean.TableBean) {
                startActivity(new Intent(this, AreaListActivity.class).putExtra("type", 1));
            } else if (item instanceof PeoZhuanQiEntity.ChangeTypeBean.TableBean.RowsBean) {
                PeoZhuanQiEntity.ChangeTypeBean.TableBean.RowsBean person = (PeoZhuanQiEntity.ChangeTypeBean.TableBean.RowsBean) item;
                startActivity(new Intent(this, DrugUserInfoActivity.class).putExtra("id", person.getId()).putExtra("name", person.getName()));
            } else if (item instanceof ChuSuoEntity.DrugOutBean.TableBean.RowsBean) {
                startActivity(new Intent(this, PushDetentionListActivity.class));
            } else if (item instanceof TaChaDaiEntity.HouseInvestigationsBean.TableBean) {
                startActivity(new Intent(this, HouseAreaListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // This runs on every return to the page, including the first show after onCreate, so
        // handled items drop off the list.
        super.onResume();
        refreshLayout.setRefreshing(true);
        getList();
    }

    /**
     * 依次取待确认的违反协议、待审批的地址变更，再取其余四类
     */
    private void getList() {
        get(URLUtil.dealtViolationList, new TypeToken<ResultData<List<WfxySureEntity.CheckFrozenBean.TableBean>>>() {
        }.getType(), violations -> get(URLUtil.dealtPlaceList, new TypeToken<ResultData<List<AddressBGEntity.PlaceBean.TableBean>>>() {
        }.getType(), places -> get(URLUtil.dealtIdleWorkshopList, new TypeToken<ResultData<DaiPaiChaEntity>>() {
        }.getType(), workshops -> get(URLUtil.dealtChangeTypeList, new TypeToken<ResultData<PeoZhuanQiEntity>>() {
        }.getType(), changes -> get(URLUtil.dealtDrugOutList, new TypeToken<ResultData<ChuSuoEntity>>() {
        }.getType(), outs -> get(URLUtil.dealtHouseList, new TypeToken<ResultData<TaChaDaiEntity>>() {
        }.getType(), houses -> {
            // Reached only after all six requests answer. If one returns null, the chain stops
            // there and the old list stays as it was.
            list.clear();
            list.addAll(violations);
            list.addAll(places);
            list.addAll(workshops);
            list.addAll(changes);
            list.addAll(outs);
            list.addAll(houses);
            refreshLayout.setRefreshing(false);
            // The list shows as empty only when all six groups came back empty.
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        }))))));
    }

    /**
     * Every request sends the token and the user's townId. A null result ends the chain with a
     * toast and stops the spinner.
     */
    private void get(String url, Type type, OnRows onRows) {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("townId", SPUtil.getTownId());
        HttpsUtil.get(LoginHelper.getHostUrl() + url, params, result -> {
            if (result == null) {
                showToast("网络错误");
                refreshLayout.setRefreshing(false);
                return;
            }
            ResultData<?> data = new Gson().fromJson(result, type);
            // A code other than "0000" is treated as no rows, not as an error.
            Object rows = data.getCode().equals("0000") ? data.getData() : null;
            // Three cases: null gives an empty list, a List is used as is, and anything else is a
            // section whose rows table extracts.
            onRows.onRows(rows == null ? new ArrayList<>() : rows instanceof List ? (List<?>) rows : table(rows));
        });
    }

    /**
     * 其余四类的 data 是一个分类 {number, title, table}，取出它的各行
     */
    private static List<?> table(Object section) {
        // Only the four section types may reach here. Anything that is not one of the first three
        // is cast to TaChaDaiEntity.
        if (section instanceof DaiPaiChaEntity) {
            return ((DaiPaiChaEntity) section).getIdleWorkshop().getTable();
        } else if (section instanceof PeoZhuanQiEntity) {
            return ((PeoZhuanQiEntity) section).getChangeType().getTable().getRows();
        } else if (section instanceof ChuSuoEntity) {
            return ((ChuSuoEntity) section).getDrugOut().getTable().getRows();
        }
        return ((TaChaDaiEntity) section).getHouseInvestigations().getTable();
    }

    /**
     * Gets the rows of one request so the next request can start.
     */
    private interface OnRows {
        void onRows(List<?> rows);
    }
}
