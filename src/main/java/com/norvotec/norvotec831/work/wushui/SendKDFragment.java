/*
 * Shows the receiving contact for a sewage task's samples and submits the sample shipment. The
 * "from" argument picks the mode: empty means courier, which shows the courier section and
 * requires company and number, and non-empty means self-delivery, which hides that section and
 * skips those checks. Submitting builds a FaJianPostEntity from the inputs, the displayed receiver
 * fields, the token and a SeagweListBean held as a sticky EventBus event, and posts it as JSON. On
 * success it posts a fresh FaJianPostEntity event, removes the sticky bean and finishes the host
 * activity; without the sticky event the submit button does nothing.
 */
package com.norvotec.norvotec831.work.wushui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.ExpressEntity;
import com.norvotec.norvotec831.beans.FaJianPostEntity;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 填写快递信息详情
 */
@ContentView(R.layout.fragment_send_kd)
public class SendKDFragment extends BaseXuFragment{

    @ViewInject(R.id.bt_copy)
    private TextView mBtCopy;
    @ViewInject(R.id.bt_sure)
    private TextView mBtSure;
    @ViewInject(R.id.et_company)
    private EditText etCompany;
    @ViewInject(R.id.et_num)
    private EditText etNum;
    @ViewInject(R.id.tv_name)
    private TextView mTvName;
    @ViewInject(R.id.tv_phone)
    private TextView mTvPhone;
    @ViewInject(R.id.tv_address)
    private TextView mTvAddress;
    /**
     * Section shown only in courier mode.
     */
    @ViewInject(R.id.lin_send)
    private LinearLayout mLinSend;

    /**
     * Filled from the "type" argument, which SendKDActivity sets to the task id, and sent as
     * sewageTaskId by getList.
     */
    private String lastTestResult;//检测任务id
    private String from;//非空为自送,空为快递

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            lastTestResult = bundle.getString("type");
            from = bundle.getString("from");
        }
    }

    public static SendKDFragment newInstance(String type, String from) {
        SendKDFragment logFragment = new SendKDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("from", from);
        logFragment.setArguments(bundle);
        return logFragment;
    }

    @Override
    protected void lazyLoad() {
        // Loads the receiver contact when the page first becomes visible.
        getList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the mode chosen by "from"; this needs the injected views, so it runs in
        // onViewCreated, not onCreate.
        if (!TextUtils.isEmpty(from)) {
            mLinSend.setVisibility(View.GONE);
        } else {
            mLinSend.setVisibility(View.VISIBLE);
        }
    }


    //获取快递信息
    private void getList() {
        // The lookup needs only the task id.
        Map<String, Object> map = new HashMap<>();
        map.put("sewageTaskId", lastTestResult);
        HttpsUtil.get(getActivity(), LoginHelper.getHostUrl() + URLUtil.getExpress, map, ProgressDialogUtil.getProgressDialog3(getActivity()), new HttpsUtil.HttpsCallback() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code "0000" counts as success; other codes and parse errors, which
                        // are only printed, leave the text views unchanged.
                        if (jsonObject.optString("code").equals("0000")) {
                            ExpressEntity expressEntity = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<ExpressEntity>() {
                            }.getType());
                            if (expressEntity!=null){
                                // These views feed both the copy button and the submission, so a
                                // failed lookup makes both use whatever the views already show.
                                mTvName.setText(expressEntity.getReceiver());
                                mTvPhone.setText(expressEntity.getReceivePhone());
                                mTvAddress.setText(expressEntity.getReceiveAddr());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else showToast("网络错误");
            }
        });
    }

    /**
     * xUtils routes clicks on both buttons to this one method, which branches on the view id.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.bt_copy, R.id.bt_sure})
    private void onClick(View view) {
        if (view.getId() == R.id.bt_copy) {//复制
            ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            // Joins name, phone and address with single spaces, e.g. "N", "P" and "A" become "N P
            // A".
            copy.setPrimaryClip(ClipData.newPlainText("text", mTvName.getText().toString()+" "+mTvPhone.getText().toString()+" "+mTvAddress.getText().toString()));
            showToast("复制成功");
        } else if (view.getId() == R.id.bt_sure) {  //上传

            // Only courier mode validates company and number; self-delivery skips straight to
            // building the request.
            if (TextUtils.isEmpty(from)) {
                if (TextUtils.isEmpty(etCompany.getText().toString())) {
                    showToast("请输入快递公司");
                    return;
                }
                if (TextUtils.isEmpty(etNum.getText().toString())) {
                    showToast("请输入快递单号");
                    return;
                }
            }


            // EventBus returns the last sticky SeagweListBean posted, or null if none is held, in
            // which case nothing is sent.
            SeagweListBean seagweListBean = EventBus.getDefault().getStickyEvent(SeagweListBean.class);

            if (seagweListBean != null) {
                FaJianPostEntity faJianFragment = new FaJianPostEntity();
                // Inspection type is "2" for self-delivery and "1" for courier.
                if (!TextUtils.isEmpty(from)){
                    faJianFragment.setInspectionType("2");
                }else {
                    faJianFragment.setInspectionType("1");
                }
                // In self-delivery mode these come from the hidden inputs and are sent as they
                // stand, usually empty.
                faJianFragment.setCourierCompany(etCompany.getText().toString());
                faJianFragment.setCourierNumber(etNum.getText().toString());
                faJianFragment.setReceiver(mTvName.getText().toString());
                faJianFragment.setReceiveAddr(mTvAddress.getText().toString());
                faJianFragment.setReceivePhone(mTvPhone.getText().toString());
                faJianFragment.setAppKey(SPUtil.getToken());
                // The task id sent here comes from the sticky bean, not from the lastTestResult
                // argument.
                faJianFragment.setSewageTaskId(seagweListBean.getId());
                faJianFragment.setNozzleId(seagweListBean.getNozzleId());
                faJianFragment.setSewageInspectionFiles(seagweListBean.getSewageInspectionFiles());
                faJianFragment.setId(seagweListBean.getInspectionId());
                HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.saveInspection, new Gson().toJson(faJianFragment), ProgressDialogUtil.getProgressDialog3(getActivity()), result -> {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("code").equals("0000")) {
                                // Posts a new, empty FaJianPostEntity for subscribers to react to
                                // the completed upload.
                                EventBus.getDefault().post(new FaJianPostEntity());
                                // Removing the sticky bean keeps later screens from reading this
                                // task's data again.
                                EventBus.getDefault().removeStickyEvent(seagweListBean);
                                showToast("上传成功");
                                // Finishing the host activity closes both tabs.
                                getActivity().finish();
                            } else {
                                // On a non-"0000" code the server's "remark" text is shown and the
                                // screen stays open.
                                showToast(jsonObject.optString("remark"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }


}
