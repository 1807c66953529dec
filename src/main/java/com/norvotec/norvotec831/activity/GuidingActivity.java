/*
 * Runs the first-launch guide: three swipeable images with a dot indicator, plus an agreement
 * checkbox that must be ticked before continuing. If the stored "guiding" flag is 1, it opens
 * LoginActivity and stops before any setup. Otherwise it connects the CIM push client, builds the
 * pager and dots in initViewPager, and shows the continue row once the third page is selected.
 * Continuing saves a random UUID without hyphens, sets "guiding" to 1 so later launches skip this
 * screen, and opens ChangeWorkActivity.
 */
package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.GuideAdapter;
import com.norvotec.norvotec831.application.BaseOneActivity;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.work.ChangeWorkActivity;

import java.util.ArrayList;
import java.util.UUID;

public class GuidingActivity extends BaseOneActivity implements View.OnClickListener {
    /**
     * Guide images in page order. Its length of 3 matches the fixed last page index 2 checked in
     * onPageSelected.
     */
    private int[] mImageColor = {R.drawable.guiding_1, R.drawable.guiding_2, R.drawable.guiding_3};

    private ViewPager mViewPager;
    private LinearLayout llContainer;
    private ImageView ivRedPoint;
    /**
     * Distance in pixels between adjacent dots, set after layout; it is 0 until then, so the red
     * dot does not move before that.
     */
    private int mPointDis;

    private TextView btXieyi;
    private TextView btYonghu;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已看过引导页并同意协议时直接进入登录页
        if (SPUtil.getInt("guiding") == 1) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // The return stops the push connection and layout setup from running in an activity
            // that is already finishing.
            return;
        }
        // The push connection is opened only on the first-launch path; returning users leave
        // before this point.
        CIMPushManager.setLoggerEnable(this, false);
        // 连接服务器
        CIMPushManager.connect(this, URLUtil.IM, URLUtil.IM_PORT);

        setContentView(R.layout.activity_guiding);
        checkBox = findViewById(R.id.guiding_cb);
        TextView bt_xieyi = findViewById(R.id.guiding_xy);
        //设置下划线
        bt_xieyi.setText(Html.fromHtml("我同意《<u>软件产品许可使用协议</u>》"));
        bt_xieyi.setOnClickListener(v -> startActivity(new Intent(this, WebHtmlActivity.class).putExtra("title","用户协议")));
        mViewPager = findViewById(R.id.vp_guide);
        llContainer = findViewById(R.id.ll_container);
        ivRedPoint = findViewById(R.id.iv_red_point);
        btXieyi = findViewById(R.id.bt_xieyi);
        btYonghu = findViewById(R.id.bt_yonghu);

        btXieyi.setOnClickListener(this);
        btYonghu.setOnClickListener(this);

        // Continues only when the box is ticked. It stores a 32-character UUID with the hyphens
        // removed, marks the guide as seen, and replaces this screen with ChangeWorkActivity; an
        // unticked box only shows a toast.
        findViewById(R.id.guiding_bt).setOnClickListener(v -> {
            if (checkBox.isChecked()){
                SPUtil.putString("uuid", UUID.randomUUID().toString().replace("-", ""));
                SPUtil.putInt("guiding", 1);
                startActivity(new Intent(this, ChangeWorkActivity.class));
                finish();
            }else showToast("请勾选用户协议");
        });
        initViewPager();


    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Each image gets one normal dot, so the dot count equals the page count. Every dot after
        // the first gets a 10 px left margin.
        ArrayList<ImageView> imageList = new ArrayList<>();
        for (int i = 0; i < mImageColor.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(mImageColor[i]);//设置图片资源
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); //设置图片填充模式

            imageList.add(imageView);// 将图片添加到集合中

            // 初始化点(底部圆点) 添加轮播图红点个数
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.shape_point_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                //后续图片,需要设置左边距，控制圆点距离左边的距离
                layoutParams.leftMargin = 10;
            }
            point.setLayoutParams(layoutParams);//设置圆点间距
            llContainer.addView(point);// 将点加入到线性布局 添加圆点到LinearLayout
        }


        /**两个圆点之间的距离：圆点宽度 + 布局中圆点间的距离
         * 计算两个圆点之间的距离 使用listener计算*/
        ivRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed right away, so the width is read only on the first
                // layout pass.
                ivRedPoint.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The red dot's width plus the same 10 px margin that is set between dots.
                mPointDis = (ivRedPoint.getWidth() + 10);
            }
        });

        // 给ViewPager设置适配器
        mViewPager.setAdapter(new GuideAdapter(imageList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 当页面滑动过程中回调/这个方法会在屏幕滚动过程中不断被调用.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //两个点之间的移动距离：当前页面的x轴移动距离值 + 当前页面移动百分比*两个点之间距离
                float leftMargin = positionOffset * mPointDis + position * mPointDis + 0.5f;
                // Example: with mPointDis 30, position 1 and offset 0.5, the translation is 0.5*30
                // + 1*30 + 0.5 = 45.5 px.
                ivRedPoint.setTranslationX(leftMargin);
            }

            // 当某个页面被选中时回调
            @Override
            public void onPageSelected(int position) {
                // Index 2 is the last image. Once shown, the continue row is never hidden again by
                // this listener.
                if (position == 2){
                    findViewById(R.id.guiding_bt_ll).setVisibility(View.VISIBLE);
                }
            }


            // 当页面滚动状态发处变化时回调
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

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

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {
        // Only writes a log line; nothing else happens on connect.
        Log.i("ppp", "onConnectFinished--guid: ");
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_xieyi) {
            startActivity(new Intent(this, WebHtmlActivity.class));
        } else if (id == R.id.bt_yonghu) {
            startActivity(new Intent(this, WebHtmlActivity.class).putExtra("title","用户协议"));
        }
    }
}
