package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 聊天页面的根布局，记录当前会话双方的信息（语音识别上传记录时使用）
 */
public class ChatView extends LinearLayout {

    /**
     * These fields hold empty strings and 0 until setChatInfo is called, so getters return no null
     * before then.
     */
    private String myId = "";
    private String workerId = "";
    private int type;
    private int type2;
    private String code = "";

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param myId     本人在平台的 id
     * @param workerId 对方在平台的 id（单聊为对方 IM 用户名去掉 lg8310/lg8311 后缀，群聊为群 id）
     * @param type     会话类型：0 单聊，1 群聊
     * @param type2    本人身份：0 戒毒人员，1 工作人员
     * @param code     会话的 IM 目标（对方 IM 用户名或群 id）
     */
    public void setChatInfo(String myId, String workerId, int type, int type2, String code) {
        // Stored as given, with no checks. Null arguments replace the empty defaults.
        this.myId = myId;
        this.workerId = workerId;
        this.type = type;
        this.type2 = type2;
        this.code = code;
    }

    public String getMyId() {
        return myId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public int getType() {
        return type;
    }

    public int getType2() {
        return type2;
    }

    public String getCode() {
        return code;
    }
}
