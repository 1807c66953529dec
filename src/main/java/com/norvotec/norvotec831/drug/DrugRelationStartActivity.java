/*
 * Introductory screen for the family or social relationship questionnaire, stepping through
 * explanatory text before launching it. The "type" extra (0 social, otherwise family) picks the
 * title and texts and is passed on unchanged. The step field tracks progress: the first button
 * shows a method explanation and hides itself. The second button's first press shows the
 * instructions and image, and its next press opens DrugRelationRepairActivity and closes this
 * screen.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * @description: 家庭/社会关系修复开始页
 */
public class DrugRelationStartActivity extends BaseActivity {

    private Button button1, button2;
    /**
     * step is 0 on entry, 1 after the explanation and 2 once the instructions are showing; only
     * step 2 lets the second button start the questionnaire.
     */
    private int type = 0, step;
    private ImageView iv;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme2);
        setContentView(R.layout.activity_psychological_tests1);
        type = getIntent().getIntExtra("type", 0);
        tv = findViewById(R.id.psychological_test_des);
        iv = findViewById(R.id.psychological_test_img);
        if (type == 0) {
            setTitle("社会关系修复");
            tv.setText(HtmlCompat.fromHtml("<h5>嗨！</h5><h5>欢迎你来到“重回社会”</h5><h5>这是依据“箱庭疗法”和积极心理学制作的自我疗愈的心理疗法</h5>" +
                    "<h5>在开始之前</h5><h5>你是否想了解一下？</h5>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            setTitle("家庭关系修复");
            tv.setText(HtmlCompat.fromHtml("<h5>嗨！</h5><h5>欢迎你来到“重建家园”</h5><h5>这是依据“箱庭疗法”和积极心理学制作的自我疗愈的心理疗法</h5>" +
                    "<h5>在开始之前</h5><h5>你是否想了解一下？</h5>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        button1 = findViewById(R.id.psychological_test_bt1);
        // This listener uses button2, which is assigned only below; that works because taps cannot
        // arrive before onCreate returns.
        button1.setOnClickListener(v -> {
            step = 1;
            button1.setVisibility(View.GONE);
            button2.setText("好了，直接开始");
            tv.setText(HtmlCompat.fromHtml("<h5>箱庭疗法，又称沙盘游戏疗法</h5><h5>通过非语言手段，从沙具架上自由挑选沙具，在盛有细沙的特制箱子里，构建你的内在世界，" +
                    "将你的成长经历、未完成的人生事件、自我的心理冲突或矛盾、对未来的展望等，通过箱庭制作达到自我表现和自我疗愈的一种心理疗法。</h5><h5>积极心理学，倡导心理学的积极取向，" +
                    "以研究人类的积极心理品质、关注人类的健康幸福与和谐发展。</h5>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        });
        button2 = findViewById(R.id.psychological_test_bt2);
        button2.setOnClickListener(v -> {
            // From step 0 or 1 the first press goes straight to the instructions, so the
            // explanation step can be skipped entirely.
            if (step != 2) {
                step = 2;
                iv.setImageResource(R.drawable.psychological_test_2);
                // Hidden again here for the case where the explanation step was skipped.
                button1.setVisibility(View.GONE);
                button2.setText("好了，我明白了");
                if (type == 0) {
                    tv.setText(HtmlCompat.fromHtml("<h5>好的！</h5><h5>我们将开启你的内在世界</h5><h5>当你戒毒后将会面临重新回归社会的压力、焦虑、担忧等，你将会重新面对你的旁系亲属、朋友、同事、同学和其他团体人群。</h5>" +
                            "<h5>这些社会关系对你来说都是重要的支撑力量，可以通过与他们的关系修复帮助你更顺利地回归社会。</h5><h5>请凭你的第一直觉进行答题</h5>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    tv.setText(HtmlCompat.fromHtml("<h5>好的！</h5><h5>我们将开启你的内在世界</h5><h5>当你进入康复阶段，可能有悔恨、有痛苦、有绝望、有恐惧等，期盼着亲人能够接纳你、理解你、帮助你、支持你。</h5>" +
                            "<h5>每一个亲人对你来说都是重要的精神力量</h5><h5>请凭你的第一直觉进行答题</h5>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
            } else {
                // The same type is forwarded so the questionnaire loads the matching file set;
                // finishing removes this intro from the back stack.
                startActivity(new Intent(context, DrugRelationRepairActivity.class).putExtra("type", type));
                finish();
            }
        });
    }

    /**
     * Connection and message callbacks are overridden with empty bodies; this intro screen ignores
     * them.
     */
    @Override
    public void onConnectFinished(boolean success) {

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
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
