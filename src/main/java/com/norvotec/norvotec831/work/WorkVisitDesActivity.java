/*
 * Shows one home-visit record passed in as the serializable "visitBean" extra. The screen has a
 * styled text block of the visit's fields, a swipeable pager of its media links, a button that
 * opens the questionnaire for viewing, and a button that starts driving navigation. onCreate
 * builds the screen only when the extra is present. The bean field is shared by initView and the
 * navigation click handler, which reads the coordinate string at tap time.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.VisitBean;
import com.norvotec.norvotec831.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkVisitDesActivity extends BaseActivity {
    private VisitBean bean;

    /**
     * The push-connection callbacks required by BaseActivity are left empty, so this screen
     * ignores connection and message events.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_des);
        setTitle("家访");
        bean = (VisitBean) getIntent().getSerializableExtra("visitBean");
        if (bean != null){
            initView();
        }
    }

    private void initView(){
        TextView mUrineOk = findViewById(R.id.urine_ok);
        // The questionnaire button appears only when the record has question ids. It forwards both
        // the question ids and the chosen option ids. Because the "questions" extra is then
        // non-null, WorkVisitQuestionActivity opens read-only with those options checked.
        if (!bean.getQuestionsIds().isEmpty()){
            mUrineOk.setText("查看问卷");
            //查看问卷
            mUrineOk.setOnClickListener(v->{
                Intent intent = new Intent(this,WorkVisitQuestionActivity.class);
                intent.putExtra("questions",bean.getQuestionsIds());
                intent.putExtra("answers",bean.getOptionIds());
                startActivity(intent);
            });
        }else{
            mUrineOk.setVisibility(View.GONE);
        }
        TextView mUrineOk2 = findViewById(R.id.urine_ok2);
        mUrineOk2.setVisibility(View.VISIBLE);
        mUrineOk2.setText("行车导航");
        mUrineOk2.setOnClickListener(v->navigation());
        findViewById(R.id.urine_state_icon).setVisibility(View.GONE);
        TextView mUrineName = findViewById(R.id.urine_name);
        mUrineName.setText(bean.getDrugInfoName());
        TextView mUrineState = findViewById(R.id.urine_state);
        mUrineState.setText("已家访");
        TextView mUrineContent = findViewById(R.id.urine_content);
        // Each field is a label followed by its value, both passed through justifyString. Labels
        // use start number 6 and one color, values use 0 and another. Sections are separated by a
        // blank line, and the last field gets none.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //家访时间内容
        justifyString(builder,"家访时间：",6,0x66000000);
        justifyString(builder,bean.getVisitsTime(),0,0xcc000000);
        builder.append("\n\n");
        //家访地址内容
        justifyString(builder,"家访地址：",6,0x66000000);
        justifyString(builder,bean.getVisitsPlace(),0,0xcc000000);
        builder.append("\n\n");
        // The residence block appears only when an actual address is recorded. An isCoincident of
        // "0" prints a match and stops there. Any other value prints a mismatch and then the
        // actual address, so "1" with an address set gives both lines.
        if (!TextUtils.isEmpty(bean.getRealResideAddr())){
            justifyString(builder,"实际居住地址与家访地址是否一致：",6,0x66000000);
            justifyString(builder,bean.getIsCoincident().equals("0")?"是":"不一致",0,0xcc000000);
            builder.append("\n\n");
            if (!bean.getIsCoincident().equals("0")){
                justifyString(builder,"实际居住地址：",6,0x66000000);
                justifyString(builder,bean.getRealResideAddr(),0,0xcc000000);
                builder.append("\n\n");
            }
        }
        //工作人员
        justifyString(builder,"工作人员：",6,0x66000000);
        justifyString(builder,bean.getAuthManagerName(),0,0xcc000000);
        builder.append("\n\n");
        //上传时间
        justifyString(builder,"上传时间：",6,0x66000000);
        justifyString(builder,bean.getFilltableTime(),0,0xcc000000);
        builder.append("\n\n");
        //家访内容
        justifyString(builder,"家访内容：",6,0x66000000);
        justifyString(builder,bean.getVisitsContext(),0,0xcc000000);
        mUrineContent.setText(builder);
        ViewPager2 mUrineLl = findViewById(R.id.urine_ll);
        List<String> list = new ArrayList<>();
        // Image, video and signature links are kept in that order, each only when its string is
        // longer than ten characters. Shorter values are left out of the pager.
        if (bean.getImagePath().length()>10)list.add(bean.getImagePath());
        if (bean.getVideoPath().length()>10)list.add(bean.getVideoPath());
        if (bean.getDrugSignUrl().length()>10)list.add(bean.getDrugSignUrl());
        if (!list.isEmpty()){
            TextView mPosition = findViewById(R.id.urine_position);
            MediaPagerAdapter adapter = new MediaPagerAdapter(list);
            mUrineLl.setAdapter(adapter);
            mUrineLl.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Shows a one-based page counter, so position 0 of three items reads "1/3".
                    mPosition.setText((position + 1) + "/" + list.size());
                }
            });
        }else {
            // With no media the pager is hidden and the counter text is never set.
            mUrineLl.setVisibility(View.GONE);
        }
    }

    private void justifyString(SpannableStringBuilder builder, String content, int startNum, int color) {
        TextUtil.justifyString(builder,content,startNum,color);
    }
    /**
     * Starts driving navigation to the visit's coordinates, stored as one comma-separated string
     * with longitude first: "116.4,39.9" yields latitude 39.9 and longitude 116.4. Fewer than two
     * parts, a zero in either value, or any exception while splitting or parsing all end in the
     * same invalid-coordinate toast.
     */
    private void navigation(){
        try{
            String[] split = bean.getLatitude().split(",");
            if (split.length<2){
                showToast("无效经纬度");
                return;
            }
            double latitude = Double.parseDouble(split[1]);
            double longitude = Double.parseDouble(split[0]);
            if (latitude == 0.0 || longitude == 0.0) {
                showToast("无效经纬度");
                return;
            }else {
                // Only the destination is filled in for the AMap navigation page; start and
                // waypoints are passed as null.
                Poi end = new Poi("", new LatLng(latitude, longitude), "");
                //启动高德地图导航组件
                AmapNaviParams naviParams = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                        naviParams,
                        null);
            }
        }catch (Exception e){
            showToast("无效经纬度");
        }
    }
}
