/*
 * Loads the notices for one code and lets the user page through them one at a time. onCreate binds
 * the views, reads the "code" extra and calls getBook, which posts SPUtil.getId() as drugId
 * together with that code. On a "0000" reply with data, getBook resets topicNum and passes the
 * list to initData. initData flattens each returned item into up to three FindBookChildEntity
 * entries of bookType 1, 2 or 3, sets the visibility of the bottom bar and the previous button,
 * and shows the first entry. onClick then moves topicNum within bookChildEntities and calls
 * showData, which fills the title, body and footer texts for the chosen type.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.FindBookChildEntity;
import com.norvotec.norvotec831.beans.FindBookEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.UtilFastClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知
 */
public class FindBookInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These CIM SDK callbacks are overridden with empty bodies, so push and connection events
     * change nothing on this screen.
     */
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

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectionClosed() {

    }

    /**
     * mBtCancel steps back and mBtSure steps forward through bookChildEntities; both are TextViews
     * with click listeners set in initViews.
     */
    private TextView mTvTitle, mTvName, mBtCancel, mBtSure, mTvBuMen, mTvTime, mTvInfo;

    private TextView mTvSucess;
    /**
     * Notice code taken from the launching intent's "code" extra and sent to the server by
     * getBook.
     */
    private String bookCode;
    /**
     * Flattened entries from the last successful reply; stays null until initData runs with a
     * non-empty list.
     */
    private List<FindBookChildEntity> bookChildEntities;

    /**
     * Index in bookChildEntities of the entry now shown; getBook sets it to 0 before each initData
     * call.
     */
    private int topicNum = 0;

    /**
     * Layout lin_di, whose visibility initData and onClick toggle as the user pages.
     */
    private LinearLayout mLinDi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_book_info);
        setTitle("通知");
        initViews();
        // Read after initViews and before getBook, because getBook sends this value.
        bookCode = getIntent().getStringExtra("code");
        getBook();
    }

    private void initViews() {
        mTvInfo = findViewById(R.id.tv_info);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtSure = findViewById(R.id.bt_sure);
        mLinDi = findViewById(R.id.lin_di);
        mBtCancel.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvName = findViewById(R.id.tv_name);
        mTvBuMen = findViewById(R.id.tv_bu_men);
        mTvTime = findViewById(R.id.tv_time);
        mTvSucess = findViewById(R.id.tv_sucess);

    }

    /**
     * Each source item can yield up to three entries, added in the order tongzhi (1), yuetan (2),
     * quanjie (3), each tagged with the source index i as itemNum. Example: items [{tongzhi,
     * yuetan}, {quanjie}] give entries of type 1, 2, 3 with itemNum 0, 0, 1. A null item or a null
     * sub-book adds nothing.
     */
    private void initData(List<FindBookEntity> list) {
        if(list!=null&&list.size()>0){
            bookChildEntities = new ArrayList<>();
            for(int i=0;i<list.size();i++){
                FindBookEntity entity = list.get(i);
                if(entity!=null){
                    if(entity.getTongzhiBook()!=null){
                        FindBookChildEntity bookChildEntity=new FindBookChildEntity();
                        bookChildEntity.setBookType(1);
                        bookChildEntity.setId(entity.getTongzhiBook().getId());
                        bookChildEntity.setName(entity.getTongzhiBook().getName());
                        bookChildEntity.setBeginDate(entity.getTongzhiBook().getBeginDate());
                        bookChildEntity.setEndDate(entity.getTongzhiBook().getEndDate());
                        bookChildEntity.setCreateDate(entity.getTongzhiBook().getCreateDate());
                        bookChildEntity.setAreaStr(entity.getTongzhiBook().getAreaStr());
                        bookChildEntity.setItemNum(i);
                        bookChildEntity.setAddress(entity.getTongzhiBook().getAddress());
                        bookChildEntity.setLocation(entity.getTongzhiBook().getLocation());
                        bookChildEntities.add(bookChildEntity);
                    }

                    if(entity.getYuetanBook()!=null){
                        FindBookChildEntity bookChildEntity=new FindBookChildEntity();
                        bookChildEntity.setBookType(2);
                        bookChildEntity.setId(entity.getYuetanBook().getId());
                        bookChildEntity.setName(entity.getYuetanBook().getName());
                        bookChildEntity.setBeginDate(entity.getYuetanBook().getBeginDate());
                        bookChildEntity.setEndDate(entity.getYuetanBook().getEndDate());
                        bookChildEntity.setCreateDate(entity.getYuetanBook().getCreateDate());
                        bookChildEntity.setAreaStr(entity.getYuetanBook().getAreaStr());
                        bookChildEntity.setItemNum(i);
                        bookChildEntity.setAddress(entity.getYuetanBook().getAddress());
                        bookChildEntity.setLocation(entity.getYuetanBook().getLocation());
                        bookChildEntities.add(bookChildEntity);
                    }

                    // Type 3 entries carry times and type instead of begin and end dates, and
                    // showData reads those fields for this type.
                    if(entity.getQuanjieBook()!=null){
                        FindBookChildEntity bookChildEntity=new FindBookChildEntity();
                        bookChildEntity.setBookType(3);
                        bookChildEntity.setId(entity.getQuanjieBook().getId());
                        bookChildEntity.setName(entity.getQuanjieBook().getName());
                        bookChildEntity.setTimes(entity.getQuanjieBook().getTimes());
                        bookChildEntity.setCreateDate(entity.getQuanjieBook().getCreateDate());
                        bookChildEntity.setAreaStr(entity.getQuanjieBook().getAreaStr());
                        bookChildEntity.setType(entity.getQuanjieBook().getType());
                        bookChildEntity.setItemNum(i);
                        bookChildEntity.setAddress(entity.getQuanjieBook().getAddress());
                        bookChildEntity.setLocation(entity.getQuanjieBook().getLocation());
                        bookChildEntities.add(bookChildEntity);
                    }

                }

            }
            // With one entry the bar is hidden. With several entries the previous button starts
            // invisible, and the bar is also hidden when entries 0 and 1 come from different
            // source items. Example: itemNums 0, 0, 1 keep the bar visible, while itemNums 0, 1
            // hide it because 0 < 1.
            if(bookChildEntities!=null&&bookChildEntities.size()>0){
                Log.i("book", "initData: "+new Gson().toJson(bookChildEntities));
                if(bookChildEntities.size()>1){
                    mLinDi.setVisibility(View.VISIBLE);
                    if(topicNum==0){
                        if(bookChildEntities.get(topicNum).getItemNum()<bookChildEntities.get(topicNum+1).getItemNum()){
                            mLinDi.setVisibility(View.GONE);
                        }
                      mBtCancel.setVisibility(View.INVISIBLE);
                    }
                }else{
                    mLinDi.setVisibility(View.GONE);
                }
                // The first entry is shown first, which matches the topicNum of 0 set by getBook.
                FindBookChildEntity findBookChildEntity = bookChildEntities.get(0);
                showData(findBookChildEntity);

            }
        }
    }

    /**
     * Picks the title and body text by bookType (1, 2 or 3); any other type leaves both unchanged.
     * The name, time, department and footer lines after the block are set for every call.
     */
    private void showData(FindBookChildEntity data){
        //1 通知 2 约谈 3 告诫
     if(data!=null){
         if(data.getBookType()==1){
             mTvTitle.setText("社区戒毒/社区康复人员吸毒检测通知书");
             // The test window is written as beginDate to endDate, exactly as stored in the entry.
             mTvInfo.setText("根据《禁毒法》《解读条例》等相关法律法规规定和《社区戒毒(康复)协议》约定，请你于"+data.getBeginDate()+"至"+data.getEndDate()+"接受吸毒检测，无正当理由逾期不接受检测的，视作拒绝或逃避接受吸毒检测");
         }else if(data.getBookType()==2){
             mTvTitle.setText("社区戒毒/社区康复人员约谈通知书");
             mTvInfo.setText("根据《禁毒法》《解读条例》等相关法律法规规定和《社区戒毒(康复)协议》约定，请你于"+data.getBeginDate()+"至"+data.getEndDate()+"接受约谈");
         }else if(data.getBookType()==3){
             mTvTitle.setText("社区戒毒/社区康复人员告诫书");
             // A type of "1" or "2" chooses which boxes are ticked; any other value leaves temp
             // empty, so no ticked prefix appears in the text.
             String temp = "";
             if(data.getType().equals("1")){
                 temp = "☑拒绝或逃避尿检 ▢未按时接受约谈 ";
             }else if(data.getType().equals("2")){
                 temp = "☑未按时接受约谈 ☑拒绝或逃避尿检 ";
             }
             // The entry's times value is appended as the count of written warnings.
             mTvInfo.setText("你因"+temp+""+"▢拒绝或逃避接受吸毒检测 ▢擅自离开执行地（）次共（）天▢其他：（注明原因）违反了社区戒毒/社区康复协议第二款第二条的规定，根据社区戒毒/社区康复协议以及相关法律、法规，决定给予你书面告诫"+data.getTimes()+"次");
         }
     }
        mTvName.setText(data.getName()+":");
        mTvTime.setText(data.getCreateDate());
        mTvBuMen.setText(data.getAreaStr()+"社区戒毒社区康复工作部门");
        // The footer shows the address and the creation date on two lines.
        mTvSucess.setText(data.getAddress()+"\n"+data.getCreateDate());
    }

    /**
     * bt_cancel steps back one entry and hides itself at index 0, but it acts only when
     * UtilFastClick.isFastClick() returns true. bt_sure has no such gate.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_cancel) {
            if (UtilFastClick.isFastClick()) {
                if(topicNum>0){
                    topicNum--;
                    showData(bookChildEntities.get(topicNum));
                }
                if (topicNum == 0) {
                    mBtCancel.setVisibility(View.INVISIBLE);

                }
            }

        } else if (v.getId() == R.id.bt_sure) {
            // Advances only while not at the last index; on the last entry a tap shows the same
            // entry again. Example with 3 entries: going from 0 to 1 shows the bar and the
            // previous button, and going from 1 to 2 then hides the bar because 2 equals size
            // minus 1.
            if (topicNum < bookChildEntities.size() - 1) {
                topicNum++;
                mLinDi.setVisibility(View.VISIBLE);
                mBtCancel.setVisibility(View.VISIBLE);
            }
            showData(bookChildEntities.get(topicNum));
            if (topicNum == bookChildEntities.size() - 1) {
                mLinDi.setVisibility(View.GONE);

            }

        }
    }



    /**
     * 获取通知书接口
     */
    private void getBook(){
        // The reply is parsed as a ResultData wrapping a list of FindBookEntity.
        Map<String,String> map=new HashMap<>();
        map.put("drugId",SPUtil.getId());
        map.put("code",bookCode);
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findHistory, map, result -> {
            if (result != null) {
                try {
                    Gson parser = new Gson();
                    ResultData<List<FindBookEntity>> dataResult = parser.fromJson(result, new TypeToken<ResultData<List<FindBookEntity>>>() {}.getType());
                    if (dataResult != null) {
                        // Only code "0000" with a non-empty list updates the screen. A null
                        // result, any other code, or an exception while parsing leaves the views
                        // as they were.
                        if (dataResult.getCode().equals("0000")) {
                            if(dataResult.getData()!=null&&dataResult.getData().size()>0){
                                // Reset to 0 so that initData's paging checks and the first shown
                                // entry match the new list.
                                topicNum = 0;
                                initData(dataResult.getData());
                            }
                        }


                    }
                } catch (Exception e) {
                }
            }
        });

    }
}
