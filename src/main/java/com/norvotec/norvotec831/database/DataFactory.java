/*
 * Static helpers for the book-lookup requests. getBook and getBookInfo each post the id from
 * SPUtil.getId() as JSON to the host URL, parse the reply with Gson as
 * ResultData<List<FindBookEntity>>, and go on only when the code is "0000" and the list is not
 * empty. A null response, a parse exception or any other code produces no activity and no
 * callback. getBook opens FindBookActivity with the list; getBookInfo reduces the list to three
 * read-status strings for OnResultCallback. showBaseDialog reuses that callback to report the
 * chosen status from a BaseStatusDialog.
 */
package com.norvotec.norvotec831.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.activity.FindBookActivity;
import com.norvotec.norvotec831.beans.FindBookEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.StatusEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.BaseStatusDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataFactory {
    /**
     * 请求是否有找书记录
     */
    public static void getBook(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("drugId", SPUtil.getId());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findBook, map, response -> {
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    ResultData<List<FindBookEntity>> data = gson.fromJson(response, new TypeToken<ResultData<List<FindBookEntity>>>() {
                    }.getType());
                    // Any code other than "0000", or a null result, ends here silently.
                    if (data != null && data.getCode().equals("0000")) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            Intent intent = new Intent(context, FindBookActivity.class);
                            // NEW_TASK lets the activity start even when context is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            // The whole list is passed under the "info" extra as a Serializable.
                            intent.putExtra("info", (Serializable) data.getData());
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 查询找书记录的阅读状态
     */
    public static void getBookInfo(String code, OnResultCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("drugId", SPUtil.getId());
        map.put("code", code);
        // Asks for the record matching code, for the same id that getBook sends.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findHistory, map, response -> {
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    ResultData<List<FindBookEntity>> data = gson.fromJson(response, new TypeToken<ResultData<List<FindBookEntity>>>() {
                    }.getType());
                    if (data != null && data.getCode().equals("0000")) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            // Each status stays "" unless some entry carries that book, so the
                            // callback can tell "no such book" apart from read or unread.
                            String tongzhi = "";
                            String yuetan = "";
                            String quanjie = "";
                            int count = 0;
                            // Later entries overwrite earlier ones, so each status reflects the
                            // last entry that has that book. Example: two entries whose tongzhi
                            // readStatus is 0 and then 2 give "1".
                            for (int i = 0; i < data.getData().size(); i++) {
                                FindBookEntity bean = data.getData().get(i);
                                count++;
                                if (bean != null) {
                                    if (bean.getTongzhiBook() != null) {
                                        // A readStatus of 0 maps to "0" and any other value to
                                        // "1"; the other two books follow the same rule.
                                        tongzhi = bean.getTongzhiBook().getReadStatus() == 0 ? "0" : "1";
                                    }
                                    if (bean.getYuetanBook() != null) {
                                        yuetan = bean.getYuetanBook().getReadStatus() == 0 ? "0" : "1";
                                    }
                                    if (bean.getQuanjieBook() != null) {
                                        quanjie = bean.getQuanjieBook().getReadStatus() == 0 ? "0" : "1";
                                    }
                                }
                            }
                            // After the loop count equals the list size, so the callback runs once
                            // for each successful, non-empty response.
                            if (count == data.getData().size()) {
                                callback.onSuccess(tongzhi, yuetan, quanjie);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Carries three strings; getBookInfo fills them with read statuses, and showBaseDialog fills
     * them with a name, an id and "".
     */
    public interface OnResultCallback {
        void onSuccess(String tongzhi, String yuetan, String quanjie);
    }

    /**
     * Shows a BaseStatusDialog over statusLst; when the dialog reports success, the callback
     * receives the selected entry's name first, its id second and "" third. Dismissing the dialog
     * calls nothing.
     */
    public static void showBaseDialog(Activity context, ArrayList<StatusEntity> statusLst, OnResultCallback callback) {
        BaseStatusDialog baseStringDialog = new BaseStatusDialog(context, statusLst);
        baseStringDialog.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {
            @Override
            public void onSuccess() {
                // getStatusEntity() is read when the dialog reports success, so it returns the
                // entry selected at that moment.
                callback.onSuccess( baseStringDialog.getStatusEntity().getName(), baseStringDialog.getStatusEntity().getId(), "");
            }

            @Override
            public void onDismiss() {

            }
        });

        baseStringDialog.show();
    }
}
