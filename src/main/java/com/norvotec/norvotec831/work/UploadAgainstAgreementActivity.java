/*
 * Shows one violation record passed in the "data" extra, asks for a handling opinion and one file
 * of any type, and uploads both to the host with the record's id and the saved token. The file
 * picker's result fills both isImage and tvFile, and the text of tvFile is later sent as the
 * upload path. Submit checks the opinion first, then the file, and only then calls upload. A reply
 * with code 0000 returns RESULT_OK to the caller and closes the screen; any other reply just shows
 * its remark.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AgainstAgreement;
import com.norvotec.norvotec831.utils.FileUtil;
import com.norvotec.norvotec831.utils.HttpUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadAgainstAgreementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Becomes true only when the picker returns a non-null Uri, and it never resets, so a later
     * cancelled pick keeps the earlier file.
     */
    private boolean isImage = false;
    private AgainstAgreement bean;
    private EditText etOpinion;
    private TextView tvFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_against_agreement);
        setTitle("完善信息");

        // initView reads fields of bean straight away, so the caller must always put an
        // AgainstAgreement under "data".
        bean = (AgainstAgreement) getIntent().getSerializableExtra("data");

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.deleteFile();
    }

    private void initView() {
        ((TextView) findViewById(R.id.agreement_name)).setText(bean.getDrugInfo().getName());
        ((TextView) findViewById(R.id.agreement_time1)).setText(bean.getCreatDate());
        ((TextView) findViewById(R.id.agreement_time2)).setText(bean.getViolationTime());
        ((TextView) findViewById(R.id.agreement_content1)).setText(bean.getViolationFact());

        etOpinion = ((EditText) findViewById(R.id.agreement_opinion));
        tvFile = (TextView) findViewById(R.id.agreement_select_file);

        tvFile.setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
    }

    private void upload() {
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        map.put("id", bean.getId() + "");
        // remark always goes out empty; the opinion travels as handle, and violationFact is sent
        // back unchanged from the record.
        map.put("remark", "");
        map.put("handle", etOpinion.getText().toString());
        map.put("violationFact", bean.getViolationFact());

        Map<String, String> fileMap = new HashMap<>();
        // The label's text is the path that onActivityResult resolved, so whatever tvFile shows is
        // the file that gets uploaded.
        fileMap.put("file", tvFile.getText().toString());

        HttpsUtil.uploadFiles(this, LoginHelper.getHostUrl()+URLUtil.AGAINST_AGREEMENT_DO, map, fileMap, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The server's remark is shown for every parsed reply, success or not; a body
                    // that is not JSON is only logged, with no toast.
                    showToast(object.optString("remark"));
                    if (object.optString("code").equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else showToast("数据提交失败");
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_select_file:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 0 is the one onActivityResult checks before taking the picked file.
                startActivityForResult(intent, 0);
                break;

            case R.id.button_ok:
                // Only a completely empty opinion is refused; text made of spaces passes.
                if ("".equals(etOpinion.getText().toString())) {
                    showToast("请填写处理意见");
                } else if (!isImage) {
                    showToast("请添加文件");
                } else upload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // With a null Uri, isImage and the label stay as they were.
                if (data.getData() != null) {
                    isImage = true;
                    tvFile.setText(FileUtil.getPathFromUri(this, data.getData()));
                }
            }
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * Message and connection callbacks are empty, so this screen ignores those events.
     */
    @Override
    public void onMessageReceived(Message message) { }

    @Override
    public void onSendFinished(SentBody sentBody) { }

    @Override
    public void onReplyReceived(ReplyBody replyBody) { }

    @Override
    public void onConnectFailed() { }

    @Override
    public void onConnectionClosed() { }

    @Override
    public void onConnectFinished(boolean isConnected) { }

    @Override
    public void onNetworkChanged(NetworkInfo info) { }
}
