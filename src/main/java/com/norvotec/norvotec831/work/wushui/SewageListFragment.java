/*
 * Shows a paged list of sewage tasks for the one state value passed in at creation, with
 * pull-to-refresh, load-more, keyword search and a tap that opens a detail screen. Every load goes
 * through getList, which posts the page, a page size of 20, the state and the keyword to the task
 * endpoint, and then clears or appends to the shared list. The listeners and the callback share
 * page, keyWord, isMore and icCheck, so these are set before getList is called. For states "1" and
 * "2", each response also posts an AreaNumEntity carrying the total through EventBus.
 */
package com.norvotec.norvotec831.work.wushui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.SewageListAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.AreaNumEntity;
import com.norvotec.norvotec831.beans.SeagweListBean;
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
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_list_search)
public class SewageListFragment extends BaseXuFragment implements TextView.OnEditorActionListener {

    /**
     * The adapter receives this same list in onViewCreated, so getList clears and appends to it in
     * place instead of replacing it.
     */
    private List<SeagweListBean> list = new ArrayList<>();

    @ViewInject(R.id.list_search)
    private EditText editText;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    /**
     * Page number sent to the server, starting at 1; refresh and search reset it to 1, and
     * load-more increments it.
     */
    private int page = 1;
    /**
     * Gate for search: it is cleared when a search request starts and set again in onFinish. While
     * a request is pending, another editor action only updates keyWord and sends nothing.
     */
    private boolean icCheck = true;

    private String keyWord = "";

    /**
     * True only when the last non-empty page held exactly 20 rows, meaning another page may exist.
     */
    private boolean isMore;
    /**
     * State value taken from the "type" argument. It is the state filter, is passed to the adapter
     * and the detail screen, and picks which total field the posted event fills.
     */
    private String lastTestResult = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lastTestResult = bundle.getString("type");
        }
    }

    public static SewageListFragment newInstance(String type) {
        SewageListFragment fragment = new SewageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Only this first load shows the loading dialog; refresh, load-more and search pass false.
        getList(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setAdapter(new SewageListAdapter(getActivity(), list, lastTestResult));
        refreshLayout.setOnRefreshListener(() -> {
            //下拉刷新
            page = 1;
            // Because page is now 1, the callback clears the list before adding the new rows.
            getList(false);

        });
        refreshLayout.setOnLoadMoreListener(() -> {
            //上拉加载更多
            if (isMore) {
                // Cleared before fetching so repeated scroll events don't request the same next
                // page twice; the callback sets it again only when a full page of 20 arrives.
                isMore = false;
                page = page + 1;
                refreshLayout.setLoading(true);
                getList(false);
            }

        });

        refreshLayout.setOnItemClickListener(position -> {
            // The position indexes the shared list directly, so it relies on the adapter showing
            // the list in the same order.
            startActivity(new Intent(getActivity(), SewageInfoActivity.class)
                    .putExtra("bean", list.get(position))
                    .putExtra("type", lastTestResult + ""));
        });
        editText.setOnEditorActionListener(this);

    }

    private void getList(boolean isShow) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // This page size must match the isMore check in the callback, which treats exactly 20 rows
        // as a sign that more pages exist.
        params.put("rows", 20);
        params.put("state", lastTestResult);
        params.put("keyWord", keyWord);
        params.put("appKey", SPUtil.getToken());

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.sewageTask, params,
                DialogUtils.showLoadDialog(getActivity(), "加载中..."), isShow, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The list is cleared when the response arrives, not when the request
                        // starts, so old rows stay visible during a refresh. For example, a
                        // refresh after reaching page 3 drops all three pages here.
                        if (page == 1) {
                            list.clear();
                        }
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            AreaNumEntity entity = new AreaNumEntity();
                            if (object != null) {
                                if (lastTestResult.equals("1")) {
                                    entity.setTotal(object.optString("total"));
                                } else if (lastTestResult.equals("2")) {
                                    entity.setTotals(object.optString("total"));
                                }
                                EventBus.getDefault().post(entity);
                                List<SeagweListBean> holeSynVos = new Gson().fromJson(object.optString("rows"),
                                        new TypeToken<List<SeagweListBean>>() {
                                        }.getType());

                                // A null or empty rows array adds nothing and leaves isMore
                                // unchanged. For example, 20 rows on page 2 allow a load of page
                                // 3, while 7 rows stop further loads.
                                if (holeSynVos != null && holeSynVos.size() > 0) {
                                    isMore = false;
                                    if (holeSynVos.size() == 20) {
                                        isMore = true;
                                    }
                                    list.addAll(holeSynVos);
                                }
                            } else {
                                if (lastTestResult.equals("1")) {
                                    entity.setTotal("");
                                } else if (lastTestResult.equals("2")) {
                                    entity.setTotals("");
                                }
                                EventBus.getDefault().post(entity);
                            }
                        } else {
                            AreaNumEntity entity = new AreaNumEntity();
                            if (lastTestResult.equals("1")) {
                                entity.setTotal("");
                            } else if (lastTestResult.equals("2")) {
                                entity.setTotals("");
                            }
                            EventBus.getDefault().post(entity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a parse failure, so the view redraws and gets its empty
                        // flag from list.isEmpty().
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
                }
                // Reached for both a null and a parsed result, and stops the refresh spinner in
                // both cases.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                // Re-enables search after any request ends, whether it succeeded or failed.
                icCheck = true;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyword is read again on every editor action; an empty box sends an empty keyword.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            keyWord = editText.getText().toString();
        } else {
            keyWord = "";
        }
        if (icCheck) {
            page = 1;
            getList(false);
            icCheck = false;
        }
        AppUtils.closeSoftInput(getActivity());
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
