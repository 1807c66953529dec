/*
 * Handles taps on push messages and marks them read on the server. messageClick chooses a path
 * from the push type and the caller's type flag: type 1 with push "13" opens the signature screen
 * only if the message is under three minutes old, push "11" shows a two-button dialog that either
 * marks the message read or checks book status through DataFactory.getBookInfo, and anything else
 * shows a confirm dialog. A message is only marked read when type is 1. setRead posts an empty
 * MessageBean on EventBus after a non-null response so that subscribers can react.
 */
package com.norvotec.norvotec831.controllers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.norvotec.norvotec831.activity.FindBookActivity;
import com.norvotec.norvotec831.activity.FindBookInfoActivity;
import com.norvotec.norvotec831.beans.MessageBean;
import com.norvotec.norvotec831.database.DataFactory;
import com.norvotec.norvotec831.drug.SignatureActivity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessagesController {

    private Context context;

    public MessagesController(Context context) {
        this.context = context;
    }

    // 标记已读
    public void setRead(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "3");
        // Sends the id with type "3"; the event is posted only when the response is not null.
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_MESSAGE, map, response -> {
            if (response != null) {
                EventBus.getDefault().post(new MessageBean());
            }
        });
    }

    /**
     * 判断是否3分钟内
     *
     * @return true:3分钟内    false：3分钟外
     */
    private boolean isOK(String createTime) {//3 * 60 * 1000L = 180000L
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Parsing starts at position 0 of createTime with the pattern above; the result is then
        // compared with the current time.
        Date date = sdf.parse(createTime, new ParsePosition(0));
        long time = new Date().getTime() - date.getTime();
        // Example: a message 179 seconds old gives 179000 < 180000, so true; one exactly 3 minutes
        // old gives false. A time in the future gives a negative difference and also counts as
        // within.
        return time < 3 * 60 * 1000L;
    }

    public void messageClick(MessageBean message, int type) {
        if (type == 1 && message.getPushType().equals("13")) {
            if (isOK(message.getDate())) {
                Intent intent = new Intent(context, SignatureActivity.class);
                // The title prefix sets the signature type extra to 0; any other title sets it to
                // 1.
                if (message.getTitle().startsWith("谈话签字")) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                context.startActivity(intent);
            } else {
                ToastUtil.shortToast(context, "签名验证信息已失效");
            }
        } else if (message.getPushType().equals("11")) {
            DialogUtils.showCenter(context, message.getTitle(), message.getContent(), "确认", "查看详情", choice -> {
                if (choice.equals("2")) {
                    // Choice "2" only marks the message read, and only for type 1; every other
                    // choice goes to the book status check.
                    if (type == 1) setRead(message.getPushNewsId());
                } else {
                    DataFactory.getBookInfo(message.getCode(), (tongzhi, yuetan, quanjie) -> {
                        // If any of the three statuses is "0", FindBookActivity opens without
                        // extras; otherwise FindBookInfoActivity opens with the message code. An
                        // empty status, meaning no entry carried that book, does not count as "0".
                        if ((!TextUtils.isEmpty(tongzhi) && tongzhi.equals("0")) ||
                                (!TextUtils.isEmpty(yuetan) && yuetan.equals("0")) ||
                                (!TextUtils.isEmpty(quanjie) && quanjie.equals("0"))) {
                            Log.i("bbok", "messageClick: " + tongzhi + "--" + yuetan + "---" + quanjie);
                            context.startActivity(new Intent(context, FindBookActivity.class));
                        } else {
                            context.startActivity(new Intent(context, FindBookInfoActivity.class)
                                    .putExtra("code", message.getCode()));
                        }
                    });
                }
            });
        } else {
            // setCancelable(false) means the dialog closes only through the confirm button, which
            // is also where the read marking happens.
            new AlertDialog.Builder(context).setTitle(message.getTitle())
                    .setMessage(message.getContent()).setCancelable(false)
                    .setPositiveButton("确认", (dialog, which) -> {
                        if (type == 1) setRead(message.getPushNewsId());

                        dialog.dismiss();
                    }).create().show();
        }
    }
}
