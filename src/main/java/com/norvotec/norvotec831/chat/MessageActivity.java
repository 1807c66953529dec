/*
 * Runs one chat conversation between the signed-in user and a counterpart: it pages the history
 * from the server, sends text, image, video and location messages, and can end the session. The
 * role from SPUtil.getType() decides every request: for "0" the own id is drugId and the
 * counterpart is authManagerId, otherwise the two swap, and chat accounts carry a "d" or "a"
 * prefix. Click and result handlers set shared fields (action, imgUrl, videoUrl, latitude,
 * longitude, imgVideoFrom) that sendContent and the upload callback read later. While the screen
 * is open the "isChat" preference is false, so the push receiver posts no notifications, and each
 * pushed message reloads page 1 and marks it read.
 */
package com.norvotec.norvotec831.chat;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugFuChaEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTextadd;
    private TextView btPhoto;
    private TextView btVideo;
    private TextView btLoad;
    private TextView btSend;
    private EditText etInfo;
    private RefreshLayout messageListView;
    /**
     * True only when the last page came back with exactly 20 rows; it also acts as the guard that
     * stops load-more from firing again while a request is in flight.
     */
    private boolean isMore = true;
    /**
     * One-based page number sent with each history request; any page of 1 clears the list before
     * its rows are added.
     */
    private int page = 1;
    private MessageListAdapter mAdapter;
    private String id;
    private String type;
    private String name;
    private List<MessageEntity> list = new ArrayList<>();
    /**
     * Message kind sent to the server: "0" text, "1" image URL, "2" video URL, "3" location. It
     * decides what sendContent puts in "content".
     */
    private String action = "0";
    private String imgUrl;
    private String videoUrl;
    /**
     * Path of the last compressed image; uploadFile deletes a file only when its path equals this
     * value.
     */
    private String compressPath;
    private String pushId;
    private String from;
    /**
     * 1 for image and 2 for video. It is set before the picker opens and read again when the
     * result arrives and when the upload response comes back.
     */
    private int imgVideoFrom = 1;
    private ImageView ivSend;
    private LinearLayout lin;
    /**
     * When true, the next tap on iv_send shows the attachment panel lin; each tap flips it, and
     * typing, sending or touching the screen reset it to true.
     */
    private boolean isOPen = true;
    private String latitude;
    private String longitude;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        titleTextadd = findViewById(R.id.title_textadd);
        // Read once at creation; every request builder below branches on this value.
        type = SPUtil.getType();
        titleTextadd.setOnClickListener(this);
        messageListView = findViewById(R.id.refreshLayout);
        // The adapter holds the same list instance that getLoad clears and fills, so only a notify
        // call is needed after loading.
        mAdapter = new MessageListAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        messageListView.setLayoutManager(layoutManager);
        messageListView.setAdapter(mAdapter);
        this.etInfo = findViewById(R.id.et_info);
        btSend = findViewById(R.id.bt_send);
        ivSend = findViewById(R.id.iv_send);
        btPhoto = findViewById(R.id.bt_photo);
        btVideo = findViewById(R.id.bt_video);
        btLoad = findViewById(R.id.bt_load);
        lin = findViewById(R.id.lin);
        ivSend.setOnClickListener(this);
        btSend.setOnClickListener(this);
        btPhoto.setOnClickListener(this);
        btVideo.setOnClickListener(this);
        btLoad.setOnClickListener(this);
        setData();
    }

    private void setData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        pushId = getIntent().getStringExtra("pushId");
        // A pushId arrives from the notification as the sender account, e.g. "a17"; substring(1)
        // drops the role prefix to give "17" and overrides any "id" extra.
        if (!TextUtils.isEmpty(pushId)) {
            id = pushId.substring(1);
        }
        setTitle(name);

        // The close-session button appears only when opened with from "1" and for role "0".
        if (!TextUtils.isEmpty(from) && from.equals("1")) {
            if (type.equals("0")) {
                titleTextadd.setVisibility(View.VISIBLE);
                titleTextadd.setText("关闭会话");
            }
        }
        getLoad();
        // Pull-to-refresh starts again from page 1, which makes getLoad clear the list before
        // adding the fresh rows.
        messageListView.setOnRefreshListener(() -> {
            page = 1;
            getLoad();
        });

        messageListView.setOnLoadMoreListener(() -> {
            // isMore is cleared before page++ so repeated load-more callbacks during one request
            // don't skip pages; getLoad sets it again from the returned row count.
            if (isMore) {
                isMore = false;
                page++;
                messageListView.setLoading(true);
                getLoad();
            }
        });


        CIMListenerManager.registerMessageListener(this);
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int i1) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the text send button and hides the icon and panel; empty
                // text brings the icon back.
                if (!TextUtils.isEmpty(s)) {
                    isOPen = true;
                    btSend.setVisibility(View.VISIBLE);
                    ivSend.setVisibility(View.GONE);
                    lin.setVisibility(View.GONE);
                } else {
                    isOPen = true;
                    btSend.setVisibility(View.GONE);
                    ivSend.setVisibility(View.VISIBLE);
                }
            }
        });
        // Marks the conversation read on open, then turns off push notifications for as long as
        // this screen lives.
        getRead();
        SPUtil.putBoolean("isChat",false);
    }

    /**
     * Requests 20 rows of history for the current page with role-dependent ids. Page 1 replaces
     * the list and later pages are appended. For example, a page of 20 rows keeps isMore true,
     * while 7 rows set it false and end paging. A null or unparseable response shows a toast, and
     * the refresh spinner is stopped in every case.
     */
    private void getLoad() {
        Map<String, String> logingParm = new HashMap<>();
        logingParm.put("page", page + "");
        logingParm.put("rows", "20");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("0")) {
                logingParm.put("drugId", SPUtil.getId());
                logingParm.put("authManagerId", id);
            } else {
                logingParm.put("authManagerId", SPUtil.getId());
                logingParm.put("drugId", id);
            }
        }
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.chat_recode_list, logingParm, response -> {
            if (null != response) {
                Gson gson = new Gson();
                ResultData<ResultPage<MessageEntity>> resultData = gson.fromJson(response,
                        new TypeToken<ResultData<ResultPage<MessageEntity>>>() {
                        }.getType());
                if (resultData == null) {
                    showToast("获取数据失败");
                } else {
                    if (resultData.getData() != null && resultData.getData().getRows() != null) {
                        if (page == 1) {
                            list.clear();
                        }
                        // An empty row list leaves isMore unchanged; only a non-empty page updates
                        // it.
                        if (resultData.getData().getRows() != null && resultData.getData().getRows().size() > 0) {
                            if (resultData.getData().getRows().size() == 20) {
                                isMore = true;
                            } else {
                                isMore = false;
                            }
                            list.addAll(resultData.getData().getRows());
                        }
                    }
                    messageListView.notifyDataSetChanged(list.isEmpty());
                    // Keeps the view at the newest entry after each load; with zero or one item
                    // there is nothing to scroll.
                    if (list.size() > 1) {
                        messageListView.getRecyclerView().scrollToPosition(list.size() - 1);
                    }
                }
            } else {
                showToast("获取数据失败");
            }
            if (messageListView.isRefreshing()) {
                messageListView.setRefreshing(false);
            }
        });
    }

    /**
     * Calls the unReadToRead endpoint with the same role-based ids; only on code "0000" does it
     * post a DrugFuChaEntity so EventBus subscribers of that type are notified.
     */
    private void getRead() {
        Map<String, String> logingParm = new HashMap<>();
        if (type.equals("0")) {
            logingParm.put("drugId", SPUtil.getId());
            logingParm.put("authManagerId", id);
        } else {
            logingParm.put("authManagerId", SPUtil.getId());
            logingParm.put("drugId", id);
        }
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.unReadToRead, logingParm, response -> {
            if (null != response) {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson(response,
                        new TypeToken<ResultData>() {
                        }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    EventBus.getDefault().post(new DrugFuChaEntity());
                }
            }
        });
    }

    /**
     * Same as getRead but on the unReadToReadForWindow endpoint; it runs on each pushed message
     * while the chat is open.
     */
    private void getReadWin() {
        Map<String, String> logingParm = new HashMap<>();
        if (type.equals("0")) {
            logingParm.put("drugId", SPUtil.getId());
            logingParm.put("authManagerId", id);
        } else {
            logingParm.put("authManagerId", SPUtil.getId());
            logingParm.put("drugId", id);
        }
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.unReadToReadForWindow, logingParm, response -> {
            if (null != response) {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson(response,
                        new TypeToken<ResultData>() {
                        }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    EventBus.getDefault().post(new DrugFuChaEntity());
                }
            }
        });
    }

    @Override
    public void onMessageReceived(Message message) {
        Log.i("ppp", "onMessageReceived--mess： " + new Gson().toJson(message));
        // Any pushed message reloads the first page instead of inserting it, so the list always
        // reflects server order.
        page = 1;
        getLoad();
        // Marks the just-pushed message as read, since the user is already looking at this
        // conversation.
        getReadWin();
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
        if (replyBody.getKey().equals("client_bind")) {
            Log.i("ppp", "onReplyReceived--mess：: " + replyBody.getMessage());
        }
    }

    @Override
    public void onSendFinished(SentBody sentBody) {
        Log.i("ppp", "onReplyReceived--mess：: " + sentBody.toString());
    }

    /**
     * On a failed connection it binds again with the prefixed account, "d" plus own id for role
     * "0" and "a" otherwise, which is the same format sendContent uses for the sender.
     */
    @Override
    public void onConnectFinished(boolean isConnected) {
        Log.i("ppp", "连接成功--mess： " + isConnected);
        if (!isConnected) {
            if (SPUtil.getType().equals("0")) {
                CIMPushManager.bindAccount(this, "d" + SPUtil.getId());
                Log.i("ppp", "onConnectFinished--mess：: " + "d" + SPUtil.getId());
            } else {
                CIMPushManager.bindAccount(this, "a" + SPUtil.getId());
                Log.i("ppp", "onConnectFinished111--mess：: " + "a" + SPUtil.getId());
            }
        }
    }

    @Override
    public void onConnectionClosed() {
        Log.i("ppp", "--mess：连接关闭了");
    }

    @Override
    public void onConnectFailed() {
        Log.i("ppp", "--mess：连接失败");
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_send) {
            // Taps within 500 ms of the last accepted tap are ignored, so one message is not sent
            // twice.
            if (isFastDoubleClick()) {
                return;
            }
            // Text sends must reset action, because an earlier image, video or location send
            // leaves its own code here.
            action = "0";
            sendContent();

        } else if (view.getId() == R.id.bt_photo) {
            // Single-image pick with camera and compression on; imgVideoFrom is set first so the
            // result and upload callbacks treat the file as an image.
            imgVideoFrom = 1;
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(true)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .imageSpanCount(4)
                    .isPreviewImage(false)
                    .isEnableCrop(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .cutOutQuality(90)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        } else if (view.getId() == R.id.bt_video) {
            // Video variant of the picker, with recording capped by recordVideoSecond(6);
            // imgVideoFrom 2 makes the upload send action "2".
            imgVideoFrom = 2;
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(true)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .imageSpanCount(4)
                    .isPreviewImage(false)
                    .isEnableCrop(false)
                    .recordVideoSecond(6)
                    .videoQuality(0)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .cutOutQuality(90)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (view.getId() == R.id.bt_load) {
            // Request code 3 routes the picked location to the branch in onActivityResult, which
            // sets action and sends.
            startActivityForResult(new Intent(this, MapPickerActivity.class), 3);
            action = "3";
        } else if (view.getId() == R.id.iv_send) {
            // Toggles the attachment panel; the flag is flipped after use so the next tap does the
            // opposite.
            if (isOPen) {
                lin.setVisibility(View.VISIBLE);
            } else {
                lin.setVisibility(View.GONE);
            }
            isOPen = !isOPen;
        } else if (view.getId() == R.id.title_textadd) {
            closeChat();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code, so nothing is uploaded or sent.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Each selected item is uploaded separately; single selection mode yields one item
                // at most.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (LocalMedia localMedia : selectList) {
                        // For images the compressed file is uploaded when there is one; otherwise,
                        // like videos, the real path is preferred with getPath as fallback.
                        if (imgVideoFrom == 1 && localMedia.isCompressed()) {
                            compressPath = localMedia.getCompressPath();
                            uploadFile(localMedia.getCompressPath());
                        } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                            uploadFile(localMedia.getRealPath());
                        } else {
                            uploadFile(localMedia.getPath());
                        }
                    }
                }
            } else if (requestCode == 3) {
                String address = data.getStringExtra("address");
                etInfo.setText(address);
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                action = "3";
                sendContent();
            }
        }

    }

    /**
     * Uploads the file, then sends its URL as an image or video message, then deletes the local
     * compressed file and updates the media store entry. imgVideoFrom is read when the response arrives, so a
     * second pick before then changes how this upload is sent.
     */
    private void uploadFile(String url) {
        HttpParams params = new HttpParams();
        params.put("file", new File(url));
        params.put("drugId", SPUtil.getId(), new boolean[0]);
        params.put("areaId", SPUtil.getAreaId(), new boolean[0]);
        params.put("code", "sign", new boolean[0]);
        HttpsUtil.postNew(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, params, response -> {
            Log.e("相册上传", response == null ? "上传失败" : response);
            ResultData<String> uploadResult = new Gson().fromJson(response, new TypeToken<ResultData<String>>() {
            }.getType());
            if (uploadResult != null && uploadResult.getCode().equals("0000")) {
                if (imgVideoFrom == 1) {
                    action = "1";
                    imgUrl = uploadResult.getData();
                    sendContent();
                } else if (imgVideoFrom == 2) {
                    action = "2";
                    videoUrl = uploadResult.getData();
                    sendContent();
                }
                File file = new File(url);
                // Only the compressed copy made by the picker is removed after upload; an original
                // gallery or camera file is never deleted here.
                if (url.equals(compressPath) && file.exists()) {
                    file.delete();
                    // 刷新相册缓存
                    StringUtil.updateFileFromDatabase(this, url);
                }
            } else {
                showToast("上传失败,请重新上传");
            }
        });
    }

    /**
     * Builds the send request from the role and the current action. For example, with role "0",
     * counterpart id "17" and own id "5" it sends sender "d5", receiver "a17" and sendType "1". On
     * code "0000" it clears the input, reloads page 1, hides the keyboard and closes the panel;
     * other codes show the server remark.
     */
    private void sendContent() {
        Map<String, String> logingParm = new HashMap<>();
        if (type.equals("0")) {
            logingParm.put("sendType", "1");
            logingParm.put("receiver", "a" + id);
            logingParm.put("sender", "d" + SPUtil.getId());
        } else {
            logingParm.put("sender", "a" + SPUtil.getId());
            logingParm.put("receiver", "d" + id);
            logingParm.put("sendType", "0");
        }
        if (action.equals("0")) {
            logingParm.put("content", etInfo.getText().toString());
        } else if (action.equals("1")) {
            logingParm.put("content", imgUrl);
        } else if (action.equals("2")) {
            logingParm.put("content", videoUrl);
        } else if (action.equals("3")) {
            // A location message carries the address text plus the longitude and latitude last
            // returned by the map picker.
            logingParm.put("content", etInfo.getText().toString());
            logingParm.put("longitude", longitude);
            logingParm.put("latitude", latitude);
        }
        logingParm.put("action", action);
        logingParm.put("deviceType", "android");
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.SEND_CHAT, logingParm, response -> {
            if (null != response) {
                ResultData resultData = new Gson().fromJson(response, ResultData.class);
                if (resultData != null) {
                    if (resultData.getCode().equals("0000")) {
                        etInfo.setText("");
                        page = 1;
                        getLoad();
                        AppUtils.closeSoftInput(this);
                        isOPen = true;
                        lin.setVisibility(View.GONE);
                    } else {
                        showToast(resultData.getRemark());
                    }
                }
            }
        });
    }

    /**
     * Ends the session on the server with the same role-based ids and closes the screen only on
     * code "0000"; other codes show the remark.
     */
    private void closeChat() {
        Map<String, String> logingParm = new HashMap<>();
        if (type.equals("0")) {
            logingParm.put("drugId", SPUtil.getId());
            logingParm.put("authManagerId", id);
        } else {
            logingParm.put("authManagerId", SPUtil.getId());
            logingParm.put("drugId", id);
        }
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.end_chat, logingParm, response -> {
            if (null != response) {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson(response,
                        new TypeToken<ResultData>() {
                        }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    finish();
                } else if (resultData != null) {
                    showToast(resultData.getRemark());
                }
            }
        });
    }

    private long lastClickTime = 0;

    /**
     * lastClickTime moves only when a tap is accepted. For taps at 1000, 1300 and 1600 ms, the
     * second is rejected (300 < 500) and the third accepted (1600 − 1000 = 600).
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lin.setVisibility(View.GONE);
        ivSend.setVisibility(View.VISIBLE);
        btSend.setVisibility(View.GONE);
        isOPen = true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so pushes no longer reload this screen, tells EventBus subscribers to
        // refresh, and lets the receiver show notifications again.
        CIMListenerManager.removeMessageListener(this);
        EventBus.getDefault().post(new DrugFuChaEntity());
        SPUtil.putBoolean("isChat",true);
    }

    @Override
    public int getEventDispatchOrder() {
        return 1;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
