/*
 * Shows a queue of notices one at a time and has the user report each one read to the server. Each
 * FindBookEntity, taken from the "info" intent extra or from the findBook request, is flattened in
 * initData into up to three FindBookChildEntity entries tagged with that entity's list index.
 * topicNum points at the entry showData renders, and showData also records bookId and bookType for
 * the next read request. The sure button reports the shown notice read and advances, cancel steps
 * back with no request, and the know button or an EventBus FindBookEntity event reports it read
 * and reloads the whole queue through getBook. The back key is blocked, and the screen closes
 * itself only when getBook finds no notices left or gets a code other than "0000".
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.FindBookChildEntity;
import com.norvotec.norvotec831.beans.FindBookEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.UtilFastClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FindBookActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvInfo;
    private TextView mBtKonw;
    private TextView mBtCancel;
    private TextView mBtSure;
    private LinearLayout mLinDi;
    /**
     * Index into bookChildEntities of the notice now shown; it is reset to 0 before each reload so
     * initData's first-page button logic applies.
     */
    private int topicNum = 0;
    /**
     * Flattened notices in server order; entries built from the same FindBookEntity share an
     * itemNum, which marks where one entity's group ends.
     */
    private List<FindBookChildEntity> bookChildEntities;
    /**
     * Id of the notice last passed to showData; both read requests send this id, so it must be set
     * before any button acts.
     */
    private String bookId;
    /**
     * Type (1, 2 or 3) of the shown notice; types 1 and 2 are reported read through readNotice,
     * type 3 through readWarning.
     */
    private int bookType = 1;

    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvBuMen;
    private TextView mTvTime;
    private ImageView mTitleBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_book);
        setTitle("通知");
        initViews();
        // Registered here and unregistered in onDestroy, so onEvent receives FindBookEntity posts
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mTvInfo = findViewById(R.id.tv_info);
        mBtKonw = findViewById(R.id.bt_konw);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtSure = findViewById(R.id.bt_sure);
        mLinDi = findViewById(R.id.lin_di);

        mBtCancel.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mBtKonw.setOnClickListener(this);

        mTvTitle = findViewById(R.id.tv_title);
        mTvName = findViewById(R.id.tv_name);
        mTvBuMen = findViewById(R.id.tv_bu_men);
        mTvTime = findViewById(R.id.tv_time);

        mTitleBack = findViewById(R.id.title_back);
        // The title back arrow is hidden; together with onKeyDown, this leaves no built-in way to
        // back out.
        mTitleBack.setVisibility(View.GONE);
        // The extra is read as a serialized List<FindBookEntity>; a missing or empty list falls
        // back to fetching the queue from the server.
        List<FindBookEntity> findBookEntityList = (List<FindBookEntity>) getIntent().getSerializableExtra("info");
        if (findBookEntityList != null && findBookEntityList.size() > 0) {
            initData(findBookEntityList);
        } else {
            getBookLoad();
        }
    }

    /**
     * Rebuilds bookChildEntities from scratch, dropping the previous queue; for each non-null
     * entity it adds one entry per present sub-notice in the fixed order getTongzhiBook (type 1),
     * getYuetanBook (type 2), getQuanjieBook (type 3), each stamped with the entity's index i.
     * Example: entities [A with tongzhi and yuetan, B with quanjie] give entries typed 1, 2, 3
     * with itemNum 0, 0, 1.
     */
    private void initData(List<FindBookEntity> findBookEntityList) {
        if (findBookEntityList != null && findBookEntityList.size() > 0) {
            bookChildEntities = new ArrayList<>();
            for (int i = 0; i < findBookEntityList.size(); i++) {
                FindBookEntity findBookEntity = findBookEntityList.get(i);
                if (findBookEntity != null) {
                    if (findBookEntity.getTongzhiBook() != null) {
                        FindBookChildEntity findBookChildEntity = new FindBookChildEntity();
                        findBookChildEntity.setBookType(1);
                        findBookChildEntity.setId(findBookEntity.getTongzhiBook().getId());
                        findBookChildEntity.setName(findBookEntity.getTongzhiBook().getName());
                        findBookChildEntity.setBeginDate(findBookEntity.getTongzhiBook().getBeginDate());
                        findBookChildEntity.setEndDate(findBookEntity.getTongzhiBook().getEndDate());
                        findBookChildEntity.setCreateDate(findBookEntity.getTongzhiBook().getCreateDate());
                        findBookChildEntity.setAreaStr(findBookEntity.getTongzhiBook().getAreaStr());
                        findBookChildEntity.setItemNum(i);
                        bookChildEntities.add(findBookChildEntity);
                    }
                    if (findBookEntity.getYuetanBook() != null) {
                        FindBookChildEntity findBookChildEntity = new FindBookChildEntity();
                        findBookChildEntity.setBookType(2);
                        findBookChildEntity.setId(findBookEntity.getYuetanBook().getId());
                        findBookChildEntity.setName(findBookEntity.getYuetanBook().getName());
                        findBookChildEntity.setBeginDate(findBookEntity.getYuetanBook().getBeginDate());
                        findBookChildEntity.setEndDate(findBookEntity.getYuetanBook().getEndDate());
                        findBookChildEntity.setCreateDate(findBookEntity.getYuetanBook().getCreateDate());
                        findBookChildEntity.setAreaStr(findBookEntity.getYuetanBook().getAreaStr());
                        findBookChildEntity.setItemNum(i);
                        bookChildEntities.add(findBookChildEntity);
                    }
                    if (findBookEntity.getQuanjieBook() != null) {
                        FindBookChildEntity findBookChildEntity = new FindBookChildEntity();
                        // Type 3 entries carry times and type instead of begin and end dates;
                        // showData calls equals on type, so a null type would throw there.
                        findBookChildEntity.setBookType(3);
                        findBookChildEntity.setId(findBookEntity.getQuanjieBook().getId());
                        findBookChildEntity.setName(findBookEntity.getQuanjieBook().getName());
                        findBookChildEntity.setTimes(findBookEntity.getQuanjieBook().getTimes());
                        findBookChildEntity.setCreateDate(findBookEntity.getQuanjieBook().getCreateDate());
                        findBookChildEntity.setAreaStr(findBookEntity.getQuanjieBook().getAreaStr());
                        findBookChildEntity.setType(findBookEntity.getQuanjieBook().getType());
                        findBookChildEntity.setItemNum(i);
                        bookChildEntities.add(findBookChildEntity);
                    }
                }
            }
            if (bookChildEntities != null && bookChildEntities.size() > 0) {
                Log.i("book", "initData: " + new Gson().toJson(bookChildEntities));
                if (bookChildEntities.size() > 1) {
                    mLinDi.setVisibility(View.VISIBLE);
                    mBtKonw.setVisibility(View.GONE);
                    // With more than one notice the sure/cancel row shows, but if the first
                    // entry's itemNum is below the second's, it is the only notice of its entity,
                    // so know replaces the row. With itemNum 0, 0, 1, the check 0 < 0 fails and
                    // the row stays.
                    if (topicNum == 0) {
                        if (bookChildEntities.get(topicNum).getItemNum() < bookChildEntities.get(topicNum + 1).getItemNum()) {
                            mBtKonw.setVisibility(View.VISIBLE);
                            mLinDi.setVisibility(View.GONE);
                        }
                        // INVISIBLE rather than GONE keeps cancel's space in the row, so the sure
                        // button does not shift; there is nothing before index 0 to go back to.
                        mBtCancel.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mBtKonw.setVisibility(View.VISIBLE);
                    mLinDi.setVisibility(View.GONE);
                }
                // Renders index 0, which matches topicNum because every caller has it at 0 here.
                showData(bookChildEntities.get(0));
            }


        }
    }

    /**
     * Renders one notice and, as a side effect, sets bookType and bookId, which the next read
     * request uses; the title and body text are chosen by the notice's type.
     */
    private void showData(FindBookChildEntity findBookEntity) {
        if (findBookEntity != null) {
            if (findBookEntity.getBookType() == 1) {
                bookType = 1;
                mTvTitle.setText("社区戒毒/社区康复人员吸毒检测通知书");
                mTvInfo.setText("根据《禁毒法》《解读条例》等相关法律法规规定和《社区戒毒(康复)协议》约定，请你于" + findBookEntity.getBeginDate() + "至" + findBookEntity.getEndDate() + "接受吸毒检测，无正当理由逾期不接受检测的，视作拒绝或逃避接受吸毒检测");
            } else if (findBookEntity.getBookType() == 2) {
                bookType = 2;
                mTvTitle.setText("社区戒毒/社区康复人员约谈通知书");
                mTvInfo.setText("根据《禁毒法》《解读条例》等相关法律法规规定和《社区戒毒(康复)协议》约定，请你于" + findBookEntity.getBeginDate() + "至" + findBookEntity.getEndDate() + "接受约谈");
            } else if (findBookEntity.getBookType() == 3) {
                bookType = 3;
                mTvTitle.setText("社区戒毒/社区康复人员告诫书");
                String str = "";
                // For type 3, a getType of "1" or "2" pre-ticks different boxes in the body; any
                // other value leaves str empty, so only the unticked boxes remain.
                if (findBookEntity.getType().equals("1")) {
                    str = "☑拒绝或逃避尿检 ▢未按时接受约谈 ";
                } else if (findBookEntity.getType().equals("2")) {
                    str = "☑未按时接受约谈 ☑拒绝或逃避尿检 ";
                }
                mTvInfo.setText("你因" + str + "▢拒绝或逃避接受吸毒检测 ▢擅自离开执行地（）次共（）天▢其他：（注明原因）违反了社区戒毒/社区康复协议第二款第二条的规定，根据社区戒毒/社区康复协议以及相关法律、法规，决定给予你书面告诫" + findBookEntity.getTimes() + "次");
            }
        }
        bookId = findBookEntity.getId();
        mTvName.setText(findBookEntity.getName() + ":");
        mTvTime.setText(findBookEntity.getCreateDate());
        mTvBuMen.setText(findBookEntity.getAreaStr() + "社区戒毒社区康复工作部门");

        Log.i("book", "showData: " + bookId);

    }


    @Override
    public void onClick(View view) {
        // Know: report the shown notice read, then reload through getBook, which either shows the
        // new list from index 0 or closes the screen when none remain.
        if (view.getId() == R.id.bt_konw) {
            if (bookType == 1 || bookType == 2) {
                gaoTongZhiAndYueTanBookRead(bookId, e -> {
                    getBook();//申请下一本禁毒书
                });
            } else if (bookType == 3) {
                gaoJieBookRead(bookId, e -> {
                    getBook();//申请下一本禁毒书
                });
            }

        } else if (view.getId() == R.id.bt_cancel) {
            // The back step runs only when UtilFastClick.isFastClick() returns true; it sends no
            // read request and only re-renders the earlier notice.
            if (UtilFastClick.isFastClick()) {
                if (topicNum > 0) {
                    topicNum--;
                    showData(bookChildEntities.get(topicNum));
                }
                if (topicNum == 0) {
                    mBtCancel.setVisibility(View.INVISIBLE);
                }
            }

        } else if (view.getId() == R.id.bt_sure) {
            if (UtilFastClick.isFastClick()) {
                Log.i("book", "onClick111: " + topicNum);
                // Advancing stops at the last index. topicNum moves first, but bookId still holds
                // the notice on screen, so that notice is reported read; the callback renders the
                // new index only after the server answers "0000".
                if (topicNum < bookChildEntities.size() - 1) {
                    topicNum++;
                    Log.i("book", "onClick: " + topicNum);
                    if (bookType == 1 || bookType == 2) {
                        gaoTongZhiAndYueTanBookRead(bookId, e -> {
                            showData(bookChildEntities.get(topicNum));
                        });
                    } else if (bookType == 3) {
                        gaoJieBookRead(bookId, e -> {
                            showData(bookChildEntities.get(topicNum));
                        });
                    }

                    Log.i("book", "onClick111: " + (topicNum - 1) + "----" + topicNum);
                    Log.i("book", "num: " + bookChildEntities.get(topicNum - 1).getItemNum() + "----" + bookChildEntities.get(topicNum).getItemNum());
                    // Button state for the new index: on the last notice, or when the next entry
                    // belongs to a later entity (higher itemNum), know replaces the sure row. With
                    // itemNum 0, 0, 1, moving to index 1 sees 0 < 1 and shows know.
                    if (topicNum == bookChildEntities.size() - 1) {
                        mBtKonw.setVisibility(View.VISIBLE);
                        mLinDi.setVisibility(View.GONE);
                    } else {
                        if (bookChildEntities.get(topicNum).getItemNum() < bookChildEntities.get(topicNum + 1).getItemNum()) {
                            Log.i("book", "onClick: " + (topicNum - 1) + "----" + topicNum);
                            mBtKonw.setVisibility(View.VISIBLE);
                            mLinDi.setVisibility(View.GONE);
                            mBtCancel.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Repeats the last-index check, so a press at the final notice, which does not
                // advance, still leaves know showing.
                if (topicNum == bookChildEntities.size() - 1) {
                    mBtKonw.setVisibility(View.VISIBLE);
                    mLinDi.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Posts the id plus the values stored under the keys dw_jwd and dw_dz to readNotice behind a
     * progress dialog; httpsCallback runs only on code "0000", otherwise the server's remark is
     * toasted, and a null or unparsable reply does nothing.
     */
    private void gaoTongZhiAndYueTanBookRead(String id, HttpsUtil.HttpsCallback httpsCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("location", SPUtil.getString("dw_jwd"));
        map.put("address", SPUtil.getString("dw_dz"));
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.readNotice, map, ProgressDialogUtil.getProgressDialog3(this), (httpsCallback1) -> {
            if (httpsCallback1 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(httpsCallback1);
                    if (jsonObject.optString("code").equals("0000")) {
                        httpsCallback.onCallback("");
                    } else {
                        showToast(jsonObject.optString("remark"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same request as gaoTongZhiAndYueTanBookRead, but sent to readWarning; it is used for type 3
     * notices.
     */
    private void gaoJieBookRead(String id, HttpsUtil.HttpsCallback httpsCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("location", SPUtil.getString("dw_jwd"));
        map.put("address", SPUtil.getString("dw_dz"));
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.readWarning, map, ProgressDialogUtil.getProgressDialog3(this), (httpsCallback1) -> {
            if (httpsCallback1 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(httpsCallback1);
                    if (jsonObject.optString("code").equals("0000")) {
                        httpsCallback.onCallback("");
                    } else {
                        showToast(jsonObject.optString("remark"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Acts like the know button: any non-null FindBookEntity posted on EventBus reports the shown
     * notice read and reloads, delivered on the main thread so views can be touched; the event's
     * own fields are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FindBookEntity findBookEntity) {
        if (findBookEntity != null) {
            if (bookType == 1 || bookType == 2) {
                gaoTongZhiAndYueTanBookRead(bookId, e -> {
                    getBook();
                });
            } else if (bookType == 3) {
                gaoJieBookRead(bookId, e -> {
                    getBook();
                });
            }
        }
    }

    /**
     * Fetches the queue for the id from SPUtil.getId(); a non-empty list restarts at index 0,
     * while an empty or null list, a null result or any code other than "0000" closes the
     * activity.
     */
    private void getBook() {
        Map<String, Object> map = new HashMap<>();
        map.put("drugId", SPUtil.getId());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findBook, map, (httpsCallback) -> {
            if (httpsCallback != null) {
                try {
                    Gson gson = new Gson();
                    ResultData<List<FindBookEntity>> resultData = gson.fromJson(httpsCallback, new GetBookTypeToken(FindBookActivity.this).getType());
                    if (resultData != null && resultData.getCode().equals("0000")) {
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            topicNum = 0;
                            initData(resultData.getData());
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Initial fetch, used when no list came with the intent; unlike getBook, it leaves the screen
     * open with its views as laid out on an empty list or an error code.
     */
    private void getBookLoad() {
        Map<String, Object> map = new HashMap<>();
        map.put("drugId", SPUtil.getId());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findBook, map, (httpsCallback) -> {
            if (httpsCallback != null) {
                try {
                    Gson gson = new Gson();
                    ResultData<List<FindBookEntity>> resultData = gson.fromJson(httpsCallback, new GetBookLoadTypeToken(FindBookActivity.this).getType());
                    if (resultData != null) {
                        if (resultData.getCode().equals("0000")) {
                            if (resultData.getData() != null && resultData.getData().size() > 0) {
                                topicNum = 0;
                                initData(resultData.getData());
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it, EventBus would keep a reference to the
        // destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This callback and the connection callbacks below take no action on this screen.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed; the notices must be acknowledged
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Every other key is reported unhandled, without calling super.onKeyDown.
        return false;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean connected) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
