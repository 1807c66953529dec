/*
 * Shows a searchable, paged list of sewage task records for one state, like the finished-task
 * list, and reloads page 1 whenever a FaJianPostEntity event is posted on EventBus. The refresh,
 * load-more and search handlers set the shared page and keyWord fields before calling getList. The
 * getList callback replaces the list on page 1, appends on later pages and redraws the
 * RefreshLayout. Tapping a row opens either the detail screen or, for type-2 rows in state "2", a
 * nozzle list. The fragment registers with EventBus in onCreate and in onViewCreated, and
 * unregisters in onDestroyView.
 */
package com.norvotec.norvotec831.work.wushui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.LegaListAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.FaJianPostEntity;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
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

@ContentView(R.layout.fragment_list_search)
public class LegaTaskListFragment extends BaseXuFragment implements TextView.OnEditorActionListener {


    /**
     * The adapter is given this same list instance, so responses and resets change what it shows
     * directly.
     */
    private List<SeagweListBean> list = new ArrayList<>();
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.list_search)
    private EditText editText;
    /**
     * Set only from a non-empty response: true when 20 or more rows arrived. Load-more clears it
     * before requesting, so a second scroll to the end is ignored until the next full page.
     */
    private boolean isMore;
    private int page = 1;
    /**
     * Search gate: set to false when a search is sent and back to true in onFinish, so only one
     * search request is started until then.
     */
    private boolean icCheck = true;
    private String keyWord = "";
    /**
     * Holds the "type" argument; it is the state filter for every request and also decides where a
     * type-2 row leads.
     */
    private String lastTestResult = "";

    public static LegaTaskListFragment newInstance(String type) {
        LegaTaskListFragment fra = new LegaTaskListFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        fra.setArguments(b);
        return fra;
    }

    @Override
    protected void lazyLoad() {
        getList(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded because onViewCreated registers again, and EventBus throws if
        // the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            lastTestResult = bundle.getString("type");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setAdapter(new LegaListAdapter(getActivity(), list));
        // Refresh resets to page 1, which makes the callback clear the list before adding rows.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            // Example: page 1 returns 20 rows, so isMore is true. The next load-more asks for page
            // 2; if that returns 5 rows, isMore stays false and the list holds 25 rows.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(pos -> {
            // A row with a null or empty testType, or one other than "1" or "2", is ignored on
            // tap.
            if (list.get(pos) != null && !TextUtils.isEmpty(list.get(pos).getTestType()) && list.get(pos).getTestType().equals("1")) {
                startActivity(new Intent(getActivity(), SewageInfoActivity.class).putExtra("bean", list.get(pos)).putExtra("type", "" + lastTestResult));
            } else if (list.get(pos) != null && !TextUtils.isEmpty(list.get(pos).getTestType()) && list.get(pos).getTestType().equals("2")) {
                // In state "2", a type-2 row opens its nozzle list with only the bean and no
                // "type" extra; in any other state it opens the detail screen.
                if (lastTestResult.equals("2")) {
                    startActivity(new Intent(getActivity(), LegaNozzleListActivity.class).putExtra("bean", list.get(pos)));
                } else {
                    startActivity(new Intent(getActivity(), SewageInfoActivity.class).putExtra("bean", list.get(pos)).putExtra("type", "" + lastTestResult));
                }
            }
        });
        editText.setOnEditorActionListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getList(boolean isLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("state", lastTestResult);
        map.put("keyWord", keyWord);
        map.put("appKey", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.sewageTask, map, DialogUtils.showLoadDialog(getActivity(), "加载中..."), isLoad, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String s) {
                if (s != null) {
                    try {
                        JSONObject res = new JSONObject(s);
                        // Clearing happens only after the reply parses as JSON, so an unparsable
                        // page-1 reply keeps the old rows.
                        if (page == 1) {
                            list.clear();
                        }
                        if (res.optString("code").equals("0000")) {
                            JSONObject data = res.optJSONObject("data");
                            if (data != null) {
                                List<SeagweListBean> lists = new Gson().fromJson(data.optString("rows"), new TypeToken<List<SeagweListBean>>() {
                                }.getType());
                                if (lists != null && lists.size() > 0) {
                                    isMore = lists.size() >= 20;
                                    list.addAll(lists);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally so the adapter is redrawn, with the empty flag, even
                        // when parsing or Gson throws.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    // A null response only shows this toast; the list is left untouched.
                    ToastUtil.shortToast(getActivity(), "网络错误");
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                // Re-arms the search gate that onEditorAction closes.
                icCheck = true;
                refreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Empty text clears keyWord, so the next request lists everything for the state.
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
        // Returning false leaves the editor action unconsumed, so its default handling still runs.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaJianPostEntity bean) {
        if (bean != null) {
            page = 1;
            keyWord = "";
            getList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscriber is unregistered here and registered again in onViewCreated when the view
        // is rebuilt without a new onCreate.
        EventBus.getDefault().unregister(this);
    }
}
