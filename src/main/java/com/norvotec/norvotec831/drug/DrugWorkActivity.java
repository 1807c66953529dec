/*
 * Shows a rating form for a professional in one of two modes, chosen by intent extras. With a
 * "workBean" extra, getWorkBean turns the screen into a read-only view of an existing review.
 * Otherwise the user rates attitude and level on two star bars, writes a remark, and upload sends
 * them. A successful upload posts an empty WorkBean on EventBus, which DrugWorkListActivity treats
 * as a reload signal, and then closes the screen.
 */
package com.norvotec.norvotec831.drug;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.beans.WorkBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugWorkActivity extends BaseActivity {
    private TextView tvAppraiseName;
    private LinearLayout llTime;
    private Button button;
    private EditText etAppraise;
    private TextView tvContent,tvAttitude,tvGrade,tvCreateTime;
    private RatingBar rbAttitude,rbGrade;
    /**
     * Indexed by star value minus one: rating 1 gives "非常差" and rating 5 gives "非常好", so stored
     * values must lie in 1..5.
     */
    private String[] spinnerAttitude = {"非常差","差","一般","好","非常好"};
    private String[] spinnerGrade = {"非常差","差","一般","好","非常好"};
    private int attitude = 1;
    private int grade = 1;

    private PersonBean personBean;
    private WorkBean workBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugwork);
        // Either extra may be absent. personBean supplies the name and id for a new review, and a
        // non-null workBean switches the screen to view mode.
        personBean = getIntent().getParcelableExtra("personBean");
        workBean = getIntent().getParcelableExtra("workBean");
        initView();
        // initView runs first, so the view fields that getWorkBean writes to are already bound.
        if (workBean != null){
            getWorkBean();
        }
    }

    private void initView() {
        setTitle("评价");
        etAppraise = findViewById(R.id.drugwork_appraise);
        tvContent = findViewById(R.id.drugwork_appraise2);
        tvAttitude = findViewById(R.id.drugwork_attitude);
        tvGrade = findViewById(R.id.drugwork_grade);
        rbAttitude = findViewById(R.id.drugwork_grade_star1);
        rbGrade = findViewById(R.id.drugwork_grade_star2);
        button = findViewById(R.id.button_ok);
        tvAppraiseName = findViewById(R.id.drugwork_appraisename);
        llTime = findViewById(R.id.drugwork_creattime_ll);
        tvCreateTime = findViewById(R.id.drugwork_creattime);
        if (personBean !=null) {
            tvAppraiseName.setText(personBean.getName());
        }
        // The button is hidden in view mode, so only new reviews reach upload.
        button.setOnClickListener(view -> {
            upload();
        });
    }

    /**
     * Read-only mode: shows the time row, hides submit, locks both star bars as indicators and
     * swaps the edit box for a text view. For example, attitude 4 shows four stars and "好".
     * Attitude and level must be 1..5 for the label lookup.
     */
    private void getWorkBean(){
        llTime.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
        rbAttitude.setIsIndicator(true);
        rbGrade.setIsIndicator(true);
        tvAppraiseName.setText(workBean.getFkProfessionalName());
        tvContent.setText(workBean.getRemark());
        tvContent.setVisibility(View.VISIBLE);
        etAppraise.setVisibility(View.GONE);
        rbAttitude.setRating(workBean.getAttitude());
        tvAttitude.setText(spinnerAttitude[workBean.getAttitude()-1]);
        rbGrade.setRating(workBean.getLevel());
        tvGrade.setText(spinnerGrade[workBean.getLevel()-1]);
        tvCreateTime.setText(workBean.getCreatTime());
    }

    private void upload(){
        Map<String,String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        // upload dereferences personBean, so it expects the screen was opened with a "personBean"
        // extra.
        map.put("fkProfessional",personBean.getId());
        // Star ratings are cast to int, which drops fractions: 3.5 stars is sent as "3".
        map.put("attitude",""+(int)rbAttitude.getRating());
        map.put("level",""+(int)rbGrade.getRating());
        String mContent = etAppraise.getText().toString();
        // Only the remark is checked; an empty one stops the request with a toast, and the star
        // values are sent as they stand.
        if (!mContent.equals("")){
            map.put("remark",mContent);
            // Shows a progress dialog during the request. The toast shows the server's "remark"
            // whatever the code is. If "code" or "remark" is missing, getString throws, and the
            // catch skips both the toast and the success path.
            HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.UPLOAD_WORK, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
                log("社区交流上传",result);
                if (result != null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        showToast(jsonObject.getString("remark"));
                        if (code.equals("0000")){
                            // The empty WorkBean carries no data; subscribers to WorkBean events,
                            // such as the list screen, use it only as a trigger.
                            EventBus.getDefault().post(new WorkBean());
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else showToast("数据提交失败");
            });
        }else showToast("请填写评价");
    }

    /**
     * Push-connection callbacks with empty bodies; this screen ignores those events.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
