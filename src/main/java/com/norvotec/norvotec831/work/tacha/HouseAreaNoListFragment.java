/*
 * Shows a paged, searchable and filterable list of area records from the server, lets the user
 * open or edit a record, and reassigns selected records to a responsible person. getList is the
 * single loader. Pull-to-refresh, load-more, the filter dialog, the search box, a SearchEntity
 * event and a successful reassignment each set page and call it. It refills the shared list and
 * posts the total as a HouseNumEntity. The responsible-person list, fetched by getLoad when the
 * view is built, feeds the choice dialog, whose pick leads to submit.
 */
package com.norvotec.norvotec831.work.tacha;

import android.content.DialogInterface;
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
import com.norvotec.norvotec831.beans.HouseNumEntity;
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

@ContentView(R.layout.fragment_list)
public class HouseAreaNoListFragment extends BaseXuFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.lin_bottom)
    private LinearLayout mLinBottom;
    @ViewInject(R.id.bt_sure)
    private TextView btSure;
    @ViewInject(R.id.list_search)
    private EditText editText;
    @ViewInject(R.id.bt_choice)
    private TextView btChoice;
    /**
     * Rows currently shown. A page-1 reply clears it and later pages append to it, so its indexes
     * are the positions used by the click handlers and by submit.
     */
    private List<AreaTaBean> list = new ArrayList<>();//数据源
    /**
     * Page number sent with each request, starting at 1. Every fresh load sets it back to 1 before
     * calling getList.
     */
    private int page = 1;
    /**
     * True only when the last non-empty page came back full, with 20 rows. Load-more clears it
     * before requesting, so a second scroll event cannot ask for the same page twice, and an empty
     * page leaves it false.
     */
    private boolean isMore;//是否可以加载更多
    /**
     * Guard for the filter and search paths: they start a load only while this is true and then
     * set it false, and the request's onFinish sets it back to true.
     */
    private boolean icCheck = true;//只能当前接口加载时，等待加载完
    private String keyWord = "";//搜索关键词
    /**
     * Category codes joined by StringUtil.listToString, each code being a dialog index minus one.
     * "-1" is the code of the first option and the value restored when the search box is cleared.
     */
    private String houseFilterType = "-1";//选择的分类
    /**
     * Map from dialog index to checked state. It is handed to the choice dialog on each open and
     * replaced by the map the dialog returns.
     */
    private Map<Integer,Boolean> hashMap;//记录选中的筛选
    private boolean isChoice;//是否筛选
    private String nameId;//修改后的责任人id
    private List<ChangeWorkEntity> changeWorkEntities;//责任人数据源
    /**
     * Filter labels; the label at position i is sent to the server as code i - 1.
     */
    private String[] states = {"全部" , "废弃" , "出租" , "仓库" , "自住" , "养殖场所" , "商用" , "闲置房屋" , "娱乐场所" , "化工厂，制药厂" ,"临时性建筑","其他","涉毒前科人员自住房"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded here and again in onViewCreated because both run for the same
        // instance and EventBus rejects registering one subscriber twice. onDestroyView
        // unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {//异步加载数据
        // The first load passes true as isLoad, while refresh, load-more and event reloads pass
        // false.
        getList(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The adapter gets the same list instance that getList fills, plus "3", the same type
        // value sent in the list request and in each reassigned place.
        refreshLayout.setAdapter(new AreaTaCHaAdapter(getActivity(), list, "3"));
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only acts while a further page is expected, so scrolling past a short last page
                // does nothing.
                if(isMore){
                    isMore = false;
                    page++;
                    refreshLayout.setLoading(true);
                    getList(false);
                }
            }
        });
        refreshLayout.setOnItemClickListener(new RefreshLayout.OnItemClickListener() {//跳转
            @Override
            public void onItemClick(int position) {
                // The position indexes list directly, so it matches the rows of the last
                // notifyDataSetChanged.
                startActivity(new Intent(getActivity(), WorksListActivity.class).putExtra("bean", list.get(position)));
            }
        });
        refreshLayout.setOnItemLongClickListener(new RefreshLayout.OnItemLongClickListener() {//修改
            @Override
            public void onItemLongClick(int position) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage("是否对当前所选中的区域信息进行编辑？").setPositiveButton("编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(getActivity(), AddHouseAreaActivity.class).putExtra("type", 3).putExtra("bean", list.get(position)));
                    }
                }).setNegativeButton("取消", null).create();
                alertDialog.show();
            }
        });
        btChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showChoiceDialog(getActivity(), Arrays.asList(states), hashMap, new DialogUtils.OnChoiceListener() {
                    @Override
                    public void onCallback(Map<Integer, Boolean> map) {
                        List<String> listTypes = new ArrayList<>();
                        hashMap = map;
                        for(Map.Entry<Integer, Boolean> entrySet : hashMap.entrySet()){
                            // Keys are dialog indexes: checking indexes 0 and 3 adds the codes
                            // "-1" and "2".
                            int id = entrySet.getKey() - 1;
                            if(entrySet.getValue()){
                                listTypes.add(id + "");
                            }
                        }
                        houseFilterType = StringUtil.listToString(listTypes);
                        isChoice = true;
                        // While a guarded load is still running, the new filter is stored but no
                        // request starts; the next load picks it up.
                        if(icCheck){
                            page = 1;
                            getList(true);
                            icCheck = false;
                        }
                    }
                });
            }
        });
        btSure.setOnClickListener(this);
        editText.setOnEditorActionListener(this);
        getLoad();//获取责任人
    }

    //获取数据
    private void getList(boolean isLoad){
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);//分页设置
        map.put("rows", 20);
        map.put("type", "3");
        map.put("keyword", keyWord);//搜索关键词
        map.put("inspectionType", "0");
        map.put("houseFilterType", houseFilterType);//选择的分类
        map.put("key", SPUtil.getToken());
        // Asks for 20 rows of type "3" with inspectionType "0", the current keyword and filter,
        // and the stored token under "key". A loading dialog is created and passed along with
        // isLoad.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.newInspectionList, map, DialogUtils.showLoadDialog(getActivity(),"加载中..."), isLoad, new HttpsUtil.HttpsCallbacks(){
            @Override
            public void onCallback(String json) {
                if(json != null){
                    try{
                        JSONObject jsonObject = new JSONObject(json);
                        // The clear happens before the code check, so a first-page reply with a
                        // code other than "0000" still empties the list.
                        if(page == 1) list.clear();//保存之前先清空list防止重复保存
                        if(jsonObject.optString("code").equals("0000")){
                            JSONObject object = jsonObject.optJSONObject("data");
                            HouseNumEntity entity = new HouseNumEntity();
                            if(object != null){
                                entity.setTotal(object.optString("total"));
                                // The total goes out as a string. Both the missing-data path and
                                // the non-"0000" path post an empty string instead.
                                EventBus.getDefault().post(entity);//发送总数
                                List<AreaTaBean> listTemp = new Gson().fromJson(object.optString("rows"), new TypeToken<List<AreaTaBean>>(){}.getType());
                                if(listTemp != null && listTemp.size() > 0){
                                    // With 20 rows isMore becomes true and the next scroll asks
                                    // for page + 1. With 13 rows it becomes false and no further
                                    // page is requested.
                                    isMore = listTemp.size() == 20;
                                    list.addAll(listTemp);
                                }
                            }else {
                                entity.setTotal("");
                                EventBus.getDefault().post(entity);//发送总数
                            }
                        }else {
                            HouseNumEntity entity = new HouseNumEntity();
                            entity.setTotal("");
                            EventBus.getDefault().post(entity);//发送总数
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // The refresh sits in finally so the adapter is updated even when parsing
                        // throws, with the empty flag driving its empty state.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                }else {
                    showToast("网络错误");
                }
                // The refresh indicator is stopped on every route: this callback, onError and
                // onFinish.
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError() {
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                // Reopens the guard so the next filter or search can start a load.
                icCheck = true;
                isChoice = false;
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }
        });
    }

    //有选中项时显示底部栏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaTaBean bean){
        // The event's content is only null-checked. Bar visibility comes from counting the
        // selected rows in list, so any selection event recomputes it.
        if(bean != null){
            int count = 0;
            for(int i = 0; i < list.size() ; i++){
                if(list.get(i).isChoice()) count++;
            }
            if(count > 0){
                mLinBottom.setVisibility(View.VISIBLE);
            }else {
                mLinBottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEntity searchEntity){
        if(searchEntity != null){
            // Reloads from the first page without checking icCheck and with isLoad false.
            page = 1;
            getList(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Non-empty text becomes the keyword. Empty text clears the keyword and also resets the
        // category filter to "-1".
        if(!TextUtils.isEmpty(editText.getText().toString())){
            keyWord = editText.getText().toString();
        }else {
            keyWord = "";
            houseFilterType = "-1";
        }
        // Uses the same guard as the filter dialog, so a search typed during a guarded load is
        // kept but not sent until the next load.
        if(icCheck){
            page = 1;
            getList(true);
            icCheck = false;
        }
        AppUtils.closeSoftInput(getActivity());
        // Returning false leaves the key event to default handling after the search has started.
        return false;
    }

    //获取责任人
    private void getLoad(){
        Map<String,Object> map = new HashMap<>();
        // Persons are requested for the stored area id. The result is kept only when non-empty, so
        // an empty reply leaves changeWorkEntities as it was, possibly null, and bt_sure then
        // shows a toast.
        map.put("areaId", SPUtil.getAreaId());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findPerson, map, new HttpsUtil.HttpsCallback() {
            @Override
            public void onCallback(String json) {
                if(json != null){
                    ResultData<List<ChangeWorkEntity>> data = new Gson().fromJson(json, new TypeToken<ResultData<List<ChangeWorkEntity>>>(){}.getType());
                    if(data != null && data.getData() != null && data.getData().size() > 0){
                        changeWorkEntities = data.getData();
                    }
                }else {
                    showToast("网络失败");
                }
            }
        });
    }

    private void showCheckDialog(String[] str){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes changeWorkEntities directly because onClick builds the names in
                // the same order.
                nameId = changeWorkEntities.get(which).getId() + "";
                DialogUtils.showSureDialog(getActivity(), new DialogUtils.OnUpdateListener() {
                    @Override
                    public void onCallback(String txt, boolean isZREdit) {
                        // The confirm dialog's text is only checked for being non-empty; submit
                        // sends the nameId chosen above.
                        if(!TextUtils.isEmpty(txt)){
                            submit();
                        }
                    }
                });
            }
        }).setNegativeButton("关闭弹窗", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        }).create();
        alertDialog.show();
    }

    private void submit(){
        UpdateZREntity updateZREntity = new UpdateZREntity();
        updateZREntity.setChangeId(nameId);
        // Place stays null when list is empty, so the request then carries only the change id.
        List<UpdateZREntity.PlaceEntity> placeEntities = null;
        if(list != null && list.size() > 0){
            placeEntities = new ArrayList<>();
            for(int i = 0; i < list.size(); i++){
                // Only rows flagged by isChoice are sent, each tagged with type "3" and its id as
                // a string.
                if(list.get(i).isChoice()){
                    UpdateZREntity.PlaceEntity placeEntity = new UpdateZREntity.PlaceEntity();
                    placeEntity.setType("3");
                    placeEntity.setId(list.get(i).getId() + "");
                    placeEntities.add(placeEntity);
                }
            }
            updateZREntity.setPlace(placeEntities);
        }
        // The body is the Gson JSON of the entity rather than a parameter map.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.changePerson, new Gson().toJson(updateZREntity), new HttpsUtil.HttpsCallback() {
            @Override
            public void onCallback(String json) {
                if(json != null){
                    ResultData<String> data = new Gson().fromJson(json, new TypeToken<ResultData>(){}.getType());
                    // A "0000" code hides the bottom bar and reloads; any other code shows the
                    // server's remark.
                    if(data.getCode().equals("0000")){
                        showToast("变更成功");
                        mLinBottom.setVisibility(View.GONE);
                        // After a successful change, the list is reloaded from the first page so
                        // the rows shown are replaced rather than appended.
                        page = 1;
                        getList(false);
                    }else {
                        showToast(data.getRemark());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_sure://确定指定责任人
                if(changeWorkEntities != null && changeWorkEntities.size() > 0){
                    // names is index-aligned with changeWorkEntities, which showCheckDialog relies
                    // on.
                    String[] names = new String[changeWorkEntities.size()];
                    for(int i = 0; i < changeWorkEntities.size(); i++){
                        names[i] = changeWorkEntities.get(i).getName();
                    }
                    showCheckDialog(names);
                }else {
                    showToast("当前暂无责任人");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded registrations in onCreate and onViewCreated.
        EventBus.getDefault().unregister(this);
        // The stored filter checks are emptied together with the view, while houseFilterType keeps
        // its last value.
        if(hashMap != null){
            hashMap.clear();
        }
    }
}
