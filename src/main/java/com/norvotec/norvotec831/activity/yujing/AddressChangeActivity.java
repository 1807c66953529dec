/*
 * Loads one address-change record, lets the user edit it and posts it back. onCreate binds the
 * views first, then getLoad fetches the record by the intent's "id" extra and fills the form. Some
 * form state lives in views, and some in string fields such as changeRemark, approvalResult,
 * addressID, drageId, executePlace and receiptPlace; these are set by the load or by the pick
 * dialogs and read when the form is submitted. Each of the four opinion blocks travels as one
 * string of opinion, signature and date joined by "!@!", split on load and rejoined on submit.
 * Pictures are picked with PictureSelector and sent one by one through upload(), which stores the
 * returned server values in ImageAddUtil; its paths become the record's attachment. Relation rows
 * come from, and return through, AddressChangeListAdapter.
 */
package com.norvotec.norvotec831.activity.yujing;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.AddressChangeListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AddressChangeEntity;
import com.norvotec.norvotec831.beans.AddressChangeEntity.RelationBean;
import com.norvotec.norvotec831.beans.AddressChangePostBean;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WfxyInfoEntity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.BaseStatusDialog;
import com.norvotec.norvotec831.view.CustomGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 预警变更申请-地址变更
 */
public class AddressChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Display-only labels that getLoad fills from the loaded record; the submit branch reads their
     * text back into the record's name fields.
     */
    private TextView mTvName, mTvZxd, mTvAddress;
    //变更原因
    private String changeRemark = "";
    //原因选择
    private TextView mTvCase;
    //变更起始日期
    private TextView mTvKsTime, mTvJsTime;
    //变更起始日期
    private LinearLayout mBtStartTime, mBtEndTime, mBtCase;
    //附件上传
    private CustomGridView gridImages;
    /**
     * Owns the attachment grid. Entries added here, from the load or from successful uploads, are
     * what getPaths returns, and getPaths both gates and fills the attachment at submit.
     */
    private ImageAddUtil imageAddUtil;
    //预警小组
    private EditText mEtAdvice, mEtYjSign;
    /**
     * Date half of the receiving-station triple; it is set only by the load or by the bt_yj_time
     * picker, never typed.
     */
    private TextView mTvYjTime;
    /**
     * Tapping this row opens the date picker that writes mTvYjTime.
     */
    private LinearLayout mBtYjTime;
    //工作单位
    private LinearLayout linWg;
    /**
     * These two inputs sit inside linWg. When another change reason is picked they are emptied, so
     * hidden values are not submitted.
     */
    private EditText mEtUnit, mEtUnitPhone;
    //执行地工作小组
    private EditText mEtZxAdvice, mEtZxSjgn;
    /**
     * Date part of the executing-place group triple, written by the bt_zx_time picker.
     */
    private TextView mTvZxTime;
    /**
     * Tapping this row opens the date picker that writes mTvZxTime.
     */
    private LinearLayout mBtZxTime;
    //执行地工作站
    private EditText mEtGzzAdvice, mEtGzzSjgn;
    /**
     * Date part of the work-station triple, written by the bt_gzz_time picker.
     */
    private TextView mTvGzzTime;
    /**
     * Tapping this row opens the date picker that writes mTvGzzTime.
     */
    private LinearLayout mBtGzzTime;
    //执行地领导小组
    private LinearLayout mBtLdTime;
    /**
     * Opinion and signature of the leadership block; submit requires both to be non-empty.
     */
    private EditText mEtLdAdvice, mEtLdSign;
    /**
     * Date part of the leadership triple, written by the bt_ld_time picker.
     */
    private TextView mTvLdTime;
    //备注
    private EditText mEtRemark;
    //接收方审核结果
    private TextView mTvAuth;
    /**
     * Tapping this row opens the approval-result dialog built from StringUtil.getAuthList().
     */
    private LinearLayout mBtAuth;
    //提交
    private MaterialButton mBtSubmit;
    //关系人
    private RecyclerView mMrecycle;
    /**
     * Appends an empty relation row when tapped.
     */
    private TextView mBtAddGx;
    /**
     * Its getList() is read row by row on submit to build relationsList in the posted body, so
     * edits made in the rows reach the server through this adapter.
     */
    private AddressChangeListAdapter addressChangeListAdapter;
    /**
     * Id passed in the intent extra "id"; it is the only key sent to getPlaceById.
     */
    private String chuId = "";
    //审核结果ID
    private String approvalResult = "0";
    //关系人数组
    private List<RelationBean> relationsList = new ArrayList<>();
    //地址ID
    private String addressID = "";
    //执行地ID
    private String executePlace = "";
    //接收地ID
    private String receiptPlace;
    //人员信息ID
    private String drageId;

    /**
     * Binds the views, reads the record id from the intent, then starts the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_change);
        setTitle("地址变更");
        // Must run before getLoad, because the load callback writes into the views, the adapter
        // and imageAddUtil that initViews creates.
        initViews();
        chuId = getIntent().getStringExtra("id");
        getLoad();
    }

    /**
     * Posts {"id": chuId} to getPlaceById and, when the reply's code is "0000", parses it as
     * ResultData<AddressChangeEntity> and copies its relation list and DPA fields into the form
     * and the state fields.
     */
    private void getLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("id", chuId);
        // The progress dialog from ProgressDialogUtil is handed to HttpsUtil along with the
        // callback; the lambda runs with the raw reply text, or null.
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.getPlaceById, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result != null) {
                try {
                    // Any other code leaves the form empty without a message; only a null reply
                    // shows the failure toast below.
                    if (new JSONObject(result).optString("code").equals("0000")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultData<AddressChangeEntity>>() {
                        }.getType();
                        ResultData<AddressChangeEntity> data = gson.fromJson(result, type);
                        if (data != null) {
                            // The server's relation list is kept only when it has at least one
                            // row; it becomes relationsList itself, so later "add" taps append to
                            // this same list.
                            if (data.getData().getRelation() != null && data.getData().getRelation().size() > 0) {
                                relationsList = data.getData().getRelation();
                                addressChangeListAdapter.setData(data.getData().getRelation());
                            }
                            if (data.getData().getDPA() != null) {
                                // The record id and person id are kept as text for the submit
                                // record; string concatenation turns a numeric id such as 12 into
                                // "12".
                                addressID = data.getData().getDPA().getId() + "";
                                drageId = data.getData().getDPA().getFkDrugInfo() + "";
                                mTvName.setText(data.getData().getDPA().getDrugInfoName());
                                mTvZxd.setText(data.getData().getDPA().getExecutePlaceName());
                                // The place ids are kept apart from the displayed names, because
                                // submit sends both the id and the name of each place.
                                executePlace = data.getData().getDPA().getExecutePlace();
                                mTvAddress.setText(data.getData().getDPA().getReceiptPlaceName());
                                receiptPlace = data.getData().getDPA().getReceiptPlace();
                                // The stored reason id is turned into its display name for the
                                // label, while changeRemark below keeps the raw id that submit
                                // sends back.
                                mTvCase.setText(StringUtil.getChangeRemark(data.getData().getDPA().getChangeRemark()));
                                // The work-unit block is shown only when the loaded reason's name
                                // equals the fourth entry of StringUtil.getChangeList(); this
                                // branch never hides it.
                                if (!TextUtils.isEmpty(mTvCase.getText().toString()) && mTvCase.getText().toString().equals(StringUtil.getChangeList().get(3).getName())) {
                                    linWg.setVisibility(View.VISIBLE);
                                }
                                changeRemark = data.getData().getDPA().getChangeRemark() + "";
                                mEtUnit.setText(data.getData().getDPA().getWorkplace());
                                mEtUnitPhone.setText(data.getData().getDPA().getWorkplacePhone());
                                mTvKsTime.setText(data.getData().getDPA().getRelieveStartDate());
                                mTvJsTime.setText(data.getData().getDPA().getRelieveEndDate());
                                if (!TextUtils.isEmpty(data.getData().getDPA().getAttachment())) {
                                    // Stored attachments are a comma-separated string. For
                                    // example, "a.jpg,b.jpg" yields two grid entries, and those
                                    // entries are also what getPaths returns if the user submits
                                    // without changing pictures.
                                    String[] aars = data.getData().getDPA().getAttachment().split(",");
                                    if (aars != null) {
                                        imageAddUtil.addImages(Arrays.asList(aars));
                                        imageAddUtil.notifyData();
                                    }
                                }
                                // Any exception while splitting the four opinion blocks is
                                // swallowed here, so the remark and approval result below are
                                // still filled.
                                try {
                                    if (!TextUtils.isEmpty(data.getData().getDPA().getReceiveStations())) {
                                        // Split on "!@!" into opinion, signature and date. Each
                                        // part is written only if it exists and is non-empty.
                                        // "A!@!B" gives two parts and leaves the date untouched,
                                        // while "!@!!@!", the value submit builds from three empty
                                        // fields, splits to zero parts because Java drops trailing
                                        // empty strings, so nothing is written.
                                        String[] techs = data.getData().getDPA().getReceiveStations().split("!@!");
                                        if (techs != null && techs.length > 0) {
                                            if (techs.length > 0 && !TextUtils.isEmpty(techs[0])) {
                                                mEtAdvice.setText(StringUtil.getDev(techs[0], ""));
                                            }
                                            if (techs.length > 1 && !TextUtils.isEmpty(techs[1])) {
                                                mEtYjSign.setText(techs[1]);
                                            }
                                            if (techs.length > 2 && !TextUtils.isEmpty(techs[2])) {
                                                mTvYjTime.setText(techs[2]);
                                            }
                                        }
                                    }
                                    // Same three-part split for the executing-place work group
                                    // block.
                                    if (!TextUtils.isEmpty(data.getData().getDPA().getLocalGroup())) {
                                        String[] techs = data.getData().getDPA().getLocalGroup().split("!@!");
                                        if (techs != null && techs.length > 0) {
                                            if (techs.length > 0 && !TextUtils.isEmpty(techs[0])) {
                                                mEtZxAdvice.setText(StringUtil.getDev(techs[0], ""));
                                            }
                                            if (techs.length > 1 && !TextUtils.isEmpty(techs[1])) {
                                                mEtZxSjgn.setText(techs[1]);
                                            }
                                            if (techs.length > 2 && !TextUtils.isEmpty(techs[2])) {
                                                mTvZxTime.setText(techs[2]);
                                            }
                                        }
                                    }
                                    // Same three-part split for the executing-place work-station
                                    // block.
                                    if (!TextUtils.isEmpty(data.getData().getDPA().getLocalStations())) {
                                        String[] techs = data.getData().getDPA().getLocalStations().split("!@!");
                                        if (techs != null && techs.length > 0) {
                                            if (techs.length > 0 && !TextUtils.isEmpty(techs[0])) {
                                                mEtGzzAdvice.setText(StringUtil.getDev(techs[0], ""));
                                            }
                                            if (techs.length > 1 && !TextUtils.isEmpty(techs[1])) {
                                                mEtGzzSjgn.setText(techs[1]);
                                            }
                                            if (techs.length > 2 && !TextUtils.isEmpty(techs[2])) {
                                                mTvGzzTime.setText(techs[2]);
                                            }
                                        }
                                    }
                                    // Same three-part split for the leadership block.
                                    if (!TextUtils.isEmpty(data.getData().getDPA().getLocalBoss())) {
                                        String[] techs = data.getData().getDPA().getLocalBoss().split("!@!");
                                        if (techs != null && techs.length > 0) {
                                            if (techs.length > 0 && !TextUtils.isEmpty(techs[0])) {
                                                mEtLdAdvice.setText(StringUtil.getDev(techs[0], ""));
                                            }
                                            if (techs.length > 1 && !TextUtils.isEmpty(techs[1])) {
                                                mEtLdSign.setText(techs[1]);
                                            }
                                            if (techs.length > 2 && !TextUtils.isEmpty(techs[2])) {
                                                mTvLdTime.setText(techs[2]);
                                            }
                                        }
                                    }
                                } catch (Exception exception) {
                                }
                                mEtRemark.setText(data.getData().getDPA().getRemark());
                                // The raw approval id is kept for submit, and the label shows its
                                // name from StringUtil.getApprovalResult; the dialog on bt_auth
                                // can later replace both.
                                approvalResult = "" + data.getData().getDPA().getApprovalResult();
                                mTvAuth.setText(StringUtil.getApprovalResult("" + data.getData().getDPA().getApprovalResult()));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached only when the reply is null.
                showToast("获取数据失败");
            }
        });
    }

    /**
     * Dispatches every clickable row and button bound in initViews by view id.
     */
    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any dialog or picker opens.
        AppUtils.closeSoftInput(this);
        //添加关系人
        if (v.getId() == R.id.bt_add_gx) {
            // A blank RelationBean is appended to relationsList, and the whole list is handed back
            // to the adapter so the new row is drawn.
            RelationBean bean = new RelationBean();
            relationsList.add(bean);
            addressChangeListAdapter.setData(relationsList);
        } else if (v.getId() == R.id.bt_case) {
            //变更原因
            BaseStatusDialog baseStatusDialog = new BaseStatusDialog(this, StringUtil.getChangeList());
            baseStatusDialog.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    // changeRemark takes the picked entry's id, which is what submit sends, while
                    // the label shows its name.
                    changeRemark = baseStatusDialog.getStatusEntity().getId();
                    mTvCase.setText(baseStatusDialog.getStatusEntity().getName());
                    // This check uses contains, while the load uses equals; either way, a match
                    // with the fourth reason shows the work-unit block.
                    if (baseStatusDialog.getStatusEntity().getName().contains(StringUtil.getChangeList().get(3).getName())) {
                        linWg.setVisibility(View.VISIBLE);
                    } else {
                        // Hiding the block also clears its inputs, so an earlier work-unit entry
                        // is not posted under another reason.
                        linWg.setVisibility(View.GONE);
                        mEtUnitPhone.setText("");
                        mEtUnit.setText("");
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
            baseStatusDialog.show();
        } else if (v.getId() == R.id.bt_start_time) {
            //变更起始日期
            TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is written as zero-padded year-month-day text, the same form
                    // the load shows.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String time1 = simpleDateFormat.format(date);
                    mTvKsTime.setText(time1);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(R.color.black).setSubmitColor(R.color.black).build();
            // The boolean array selects the year, month and day columns and hides hour, minute and
            // second. The same picker setup repeats below for each date row, each writing to its
            // own label.
            timePickerView.show();
        } else if (v.getId() == R.id.bt_end_time) {
            //变更结束日期
            TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String time1 = simpleDateFormat.format(date);
                    mTvJsTime.setText(time1);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(R.color.black).setSubmitColor(R.color.black).build();
            // End date picker; no check compares it with the start date.
            timePickerView.show();
        } else if (v.getId() == R.id.bt_yj_time) {
            //预警时间
            TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String time1 = simpleDateFormat.format(date);
                    mTvYjTime.setText(time1);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(R.color.black).setSubmitColor(R.color.black).build();
            timePickerView.show();
        } else if (v.getId() == R.id.bt_zx_time) {
            //执行地工作小组时间
            TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String time1 = simpleDateFormat.format(date);
                    mTvZxTime.setText(time1);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(R.color.black).setSubmitColor(R.color.black).build();
            timePickerView.show();
        } else if (v.getId() == R.id.bt_gzz_time) {
            //执行地工作站时间
            TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String time1 = simpleDateFormat.format(date);
                    mTvGzzTime.setText(time1);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(R.color.black).setSubmitColor(R.color.black).build();
            timePickerView.show();
        } else if (v.getId() == R.id.bt_ld_time) {
            //领导小组时间
            TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String time1 = simpleDateFormat.format(date);
                    mTvLdTime.setText(time1);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(R.color.black).setSubmitColor(R.color.black).build();
            timePickerView.show();
        } else if (v.getId() == R.id.bt_auth) {
            //接收方审核结果
            BaseStatusDialog authDialog = new BaseStatusDialog(this, StringUtil.getAuthList());
            // The approval dialog replaces approvalResult with the picked entry's id and shows its
            // name.
            authDialog.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    approvalResult = authDialog.getStatusEntity().getId();
                    mTvAuth.setText(authDialog.getStatusEntity().getName());
                }

                @Override
                public void onDismiss() {
                }
            });
            authDialog.show();
        } else if (v.getId() == R.id.bt_submit) {
            //提交
            {
                // Checks run in order: reason, attachments, then the opinion and signature of the
                // work group, work station and leadership blocks, then the approval result. The
                // first empty one shows its toast and stops the submit. The receiving-station
                // block and the work-unit fields are not checked.
                if (TextUtils.isEmpty(mTvCase.getText().toString())) {
                    showToast("请选择变更原因");
                    return;
                }if (imageAddUtil.getPaths() == null || imageAddUtil.getPaths().size() <= 0) {
                    showToast("请上传变更附件");
                    return;
                }
                if (TextUtils.isEmpty(mEtZxAdvice.getText().toString())) {
                    showToast("请输入执行地工作小组意见");
                    return;
                } if (TextUtils.isEmpty(mEtZxSjgn.getText().toString())) {
                    showToast("请输入执行地工作小组签名");
                    return;
                }
                if (TextUtils.isEmpty(mEtGzzAdvice.getText().toString())) {
                    showToast("请输入执行地工作站意见");
                    return;
                } if (TextUtils.isEmpty(mEtGzzSjgn.getText().toString())) {
                    showToast("请输入执行地工作站签名");
                    return;
                }
                if (TextUtils.isEmpty(mEtLdAdvice.getText().toString())) {
                    showToast("请输入执行地领导小组意见");
                    return;
                } if (TextUtils.isEmpty(mEtLdSign.getText().toString())) {
                    showToast("请输入执行地领导小组签名");
                    return;
                }
                if (TextUtils.isEmpty(mTvAuth.getText().toString())) {
                    showToast("请选择接收方审核结果");
                    return;
                }
                // Builds the posted body from the state fields and the current view text. Each
                // value goes through StringUtil.getDev with an empty-string default.
                AddressChangePostBean addressChangePostBean = new AddressChangePostBean();
                AddressChangePostBean.RecordBean record = new AddressChangePostBean.RecordBean();
                // Id values come from the load; if the load has not filled them, addressID is
                // still "" and drageId has no value.
                record.setId(addressID);
                record.setFkDrugInfo(drageId);
                record.setDrugInfoName(StringUtil.getDev(mTvName.getText().toString(), ""));
                record.setExecutePlaceName(StringUtil.getDev(mTvZxd.getText().toString(), ""));
                record.setExecutePlace(StringUtil.getDev(executePlace, ""));
                record.setReceiptPlaceName(StringUtil.getDev(mTvAddress.getText().toString(), ""));
                record.setReceiptPlace(StringUtil.getDev(receiptPlace, ""));
                record.setChangeRemark(StringUtil.getDev(changeRemark, ""));
                record.setWorkplace(StringUtil.getDev(mEtUnit.getText().toString(), ""));
                record.setWorkplacePhone(StringUtil.getDev(mEtUnitPhone.getText().toString(), ""));
                record.setRelieveStartDate(StringUtil.getDev(mTvKsTime.getText().toString(), ""));
                record.setRelieveEndDate(StringUtil.getDev(mTvJsTime.getText().toString(), ""));
                // The check above already ensures a non-empty list, so the attachment is set on
                // every submit that gets this far; StringUtil.getListToString joins the entries.
                if (imageAddUtil.getPaths() != null && imageAddUtil.getPaths().size() > 0) {
                    record.setAttachment(StringUtil.getListToString(imageAddUtil.getPaths()));
                }
                // Each block is rejoined as opinion!@!signature!@!date, the form the load splits.
                // Empty fields still keep both separators.
                record.setReceiveStations(StringUtil.getDev(mEtAdvice.getText().toString(), "") + "!@!" + StringUtil.getDev(mEtYjSign.getText().toString(), "") + "!@!" + StringUtil.getDev(mTvYjTime.getText().toString(), ""));
                record.setLocalGroup(StringUtil.getDev(mEtZxAdvice.getText().toString(), "") + "!@!" + StringUtil.getDev(mEtZxSjgn.getText().toString(), "") + "!@!" + StringUtil.getDev(mTvZxTime.getText().toString(), ""));
                record.setLocalBoss(StringUtil.getDev(mEtLdAdvice.getText().toString(), "") + "!@!" + StringUtil.getDev(mEtLdSign.getText().toString(), "") + "!@!" + StringUtil.getDev(mTvLdTime.getText().toString(), ""));
                record.setLocalStations(StringUtil.getDev(mEtGzzAdvice.getText().toString(), "") + "!@!" + StringUtil.getDev(mEtGzzSjgn.getText().toString(), "") + "!@!" + StringUtil.getDev(mTvGzzTime.getText().toString(), ""));
                record.setRemark(StringUtil.getDev(mEtRemark.getText().toString(), ""));
                record.setApprovalResult(StringUtil.getDev(approvalResult, ""));
                addressChangePostBean.setRecord(record);
                // Rows are read from the adapter, not from relationsList, and mapped one to one:
                // home address, name, relation, work unit and phone go to the family fields.
                if (addressChangeListAdapter != null && addressChangeListAdapter.getList() != null) {
                    List<AddressChangePostBean.RelationsListBean> relationsListBeanList = new ArrayList<>();
                    for (int i = 0; i < addressChangeListAdapter.getList().size(); i++) {
                        RelationBean relationBean = addressChangeListAdapter.getList().get(i);
                        AddressChangePostBean.RelationsListBean relationsListBean = new AddressChangePostBean.RelationsListBean();
                        relationsListBean.setFamilyHome(StringUtil.getDev(relationBean.getHomeAddress(), ""));
                        relationsListBean.setFamilyName(StringUtil.getDev(relationBean.getName(), ""));
                        relationsListBean.setFamilyRelation(StringUtil.getDev(relationBean.getRelation(), ""));
                        relationsListBean.setFamilyWork(StringUtil.getDev(relationBean.getWorkUnit(), ""));
                        relationsListBean.setFamilyPhone(StringUtil.getDev(relationBean.getPhone(), ""));
                        relationsListBeanList.add(relationsListBean);
                    }
                    addressChangePostBean.setRelationsList(relationsListBeanList);
                } else {
                    // With no adapter list, an empty relations list is still sent, so the body
                    // always carries the key.
                    addressChangePostBean.setRelationsList(new ArrayList<>());
                }
                // Posts the serialized body as JSON to editDrugPlaceApply with a progress dialog.
                HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.editDrugPlaceApply, new Gson().toJson(addressChangePostBean), ProgressDialogUtil.getProgressDialog3(this), result -> {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("code").equals("0000")) {
                            // On success an empty WfxyInfoEntity is posted on the default EventBus
                            // before the screen closes, so subscribers elsewhere can react to the
                            // change.
                            EventBus.getDefault().post(new WfxyInfoEntity());
                            showToast("提交成功");
                            finish();
                        } else {
                            // On a non-success code the server's "remark" text is shown and the
                            // form stays open for correction. A reply that fails to parse shows
                            // nothing.
                            showToast(jsonObject.optString("remark"));
                        }
                    } catch (Exception e) {

                    }
                });
            }
        }
    }

    /**
     * Binds the views, wires click listeners, attaches the relation adapter with a vertical list
     * layout, and sets up the attachment grid whose add action opens the picture source dialog.
     */
    private void initViews() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvZxd = (TextView) findViewById(R.id.tv_zxd);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvCase = (TextView) findViewById(R.id.tv_case);
        mTvKsTime = (TextView) findViewById(R.id.tv_ks_time);
        mTvJsTime = (TextView) findViewById(R.id.tv_js_time);
        gridImages = (CustomGridView) findViewById(R.id.grid_images);
        mEtAdvice = (EditText) findViewById(R.id.et_advice);
        mEtYjSign = (EditText) findViewById(R.id.et_yj_sign);
        mTvYjTime = (TextView) findViewById(R.id.tv_yj_time);
        mBtYjTime = (LinearLayout) findViewById(R.id.bt_yj_time);
        mBtYjTime.setOnClickListener(this);
        mEtZxAdvice = (EditText) findViewById(R.id.et_zx_advice);
        mEtZxSjgn = (EditText) findViewById(R.id.et_zx_sjgn);
        mTvZxTime = (TextView) findViewById(R.id.tv_zx_time);
        mBtZxTime = (LinearLayout) findViewById(R.id.bt_zx_time);
        mBtZxTime.setOnClickListener(this);
        mBtLdTime = (LinearLayout) findViewById(R.id.bt_ld_time);
        mBtLdTime.setOnClickListener(this);
        mEtLdAdvice = (EditText) findViewById(R.id.et_ld_advice);
        mEtLdSign = (EditText) findViewById(R.id.et_ld_sign);
        mTvLdTime = (TextView) findViewById(R.id.tv_ld_time);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mTvAuth = (TextView) findViewById(R.id.tv_auth);
        mBtAuth = (LinearLayout) findViewById(R.id.bt_auth);
        mBtSubmit = (MaterialButton) findViewById(R.id.bt_submit);
        mBtAuth.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        mBtAddGx = (TextView) findViewById(R.id.bt_add_gx);
        mMrecycle = (RecyclerView) findViewById(R.id.mRecycle);
        linWg = (LinearLayout) findViewById(R.id.lin_wg);
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        mBtAddGx.setOnClickListener(this);
        addressChangeListAdapter = new AddressChangeListAdapter(this);
        mMrecycle.setAdapter(addressChangeListAdapter);
        // The add action offers two sources: item 0 opens the camera with request code 909, and
        // item 1 opens the gallery with request code 188; onActivityResult matches on these codes.
        imageAddUtil = new ImageAddUtil(this, gridImages);
        imageAddUtil.setOnImageAddListener(new ImageAddUtil.OnImageAddListener() {
            @Override
            public void onImageAdd() {
                new AlertDialog.Builder(AddressChangeActivity.this).setItems(new String[]{"拍照", "本地选取"}, (dialog, which) -> {
                    if (which == 0) {
                        // Camera capture asks for compression; its result comes back as a
                        // LocalMedia list like the gallery's.
                        PictureSelector.create(AddressChangeActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)
                                .forResult(909);
                    } else {
                        // Gallery selection allows 1 to 8 images, four per row, with camera entry,
                        // compression and no cropping or preview.
                        PictureSelector.create(AddressChangeActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCamera(true)
                                .maxSelectNum(8)
                                .minSelectNum(1)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .imageSpanCount(4)
                                .isPreviewImage(false)
                                .isEnableCrop(false)
                                .isCompress(true)
                                .minimumCompressSize(100)
                                .cutOutQuality(90)
                                .forResult(188);
                    }
                }).create().show();
            }
        });
        mBtCase = (LinearLayout) findViewById(R.id.bt_case);
        mBtStartTime = (LinearLayout) findViewById(R.id.bt_start_time);
        mBtEndTime = (LinearLayout) findViewById(R.id.bt_end_time);
        mBtCase.setOnClickListener(this);
        mBtStartTime.setOnClickListener(this);
        mBtEndTime.setOnClickListener(this);
        mEtUnit = (EditText) findViewById(R.id.et_unit);
        mEtUnitPhone = (EditText) findViewById(R.id.et_unit_phone);
        mEtGzzAdvice = (EditText) findViewById(R.id.et_gzz_advice);
        mEtGzzSjgn = (EditText) findViewById(R.id.et_gzz_sjgn);
        mTvGzzTime = (TextView) findViewById(R.id.tv_gzz_time);
        mBtGzzTime = (LinearLayout) findViewById(R.id.bt_gzz_time);
        mBtGzzTime.setOnClickListener(this);
    }

    /**
     * Handles picture results only when the result is OK and carries data. Each branch ends by
     * calling upload per file, and the grid gains the server's value when that upload succeeds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // For request code 1, the local path is added to the grid at once and then uploaded,
            // so a successful upload leaves both the local path and the returned value in the
            // grid.
            if (requestCode == 1) {
                String path = data.getStringExtra("path");
                imageAddUtil.addImage(path);
                imageAddUtil.notifyData();
                upload(path);
            } else if (requestCode == 2) {
                // Request code 2 does the same for a list of paths under the "data" extra, one
                // upload per path.
                List<String> paths = data.getStringArrayListExtra("data");
                if (paths != null && paths.size() > 0) {
                    imageAddUtil.addImages(paths);
                    imageAddUtil.notifyData();
                    for (int i = 0; i < paths.size(); i++) {
                        upload(paths.get(i));
                    }
                }
            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (LocalMedia localMedia : selectList) {
                        // Compressed items are uploaded from their compressed file. An item the
                        // selector did not compress, such as one under the size threshold, is
                        // uploaded from its original file.
                        if (localMedia.isCompressed()) {
                            upload(localMedia.getCompressPath());
                        } else {
                            upload(localMedia.getRealPath());
                        }
                    }
                }
            } else if (requestCode == 909) {
                // Camera results: only items reported as compressed are uploaded, from their
                // compressed file.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.isCompressed()) {
                            upload(localMedia.getCompressPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one file as a multipart post to FILE_UPLOAD. On a "0000" reply, the returned data
     * string is added to the grid, and submit later sends that value as part of the attachment.
     */
    private void upload(String path) {
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        // The remaining body fields carry the stored person id, the area id and the fixed code
        // "dzbg".
        params.addBodyParameter("file", new File(path));// 加入文件
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "dzbg");
        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResultData<String>>() {
                    }.getType();
                    ResultData<String> data = gson.fromJson(result, type);
                    // Both a non-success code and a null reply show the same failure toast;
                    // nothing is added to the grid.
                    if (data != null && data.getCode().equals("0000")) {
                        imageAddUtil.addImage(data.getData());
                        imageAddUtil.notifyData();
                        showToast("上传成功");
                    } else {
                        showToast("上传失败");
                    }
                } else {
                    showToast("上传失败");
                }
            }

            // Error and finish callbacks do nothing here, so a transport error shows no message.
            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Push-connection callbacks inherited through BaseActivity; this screen takes no action for
     * any of them.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        // Returns the dispatch order 0 for this screen.
        return 0;
    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
