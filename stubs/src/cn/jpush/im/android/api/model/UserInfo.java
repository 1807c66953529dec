// Stand-in for the JMessage IM SDK: a snapshot of an IM account's profile. Changing it (setNickname)
// changes this copy only; JMessageClient.updateMyInfo sends the change to the service.
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import java.io.File;

public class UserInfo {

    public enum Field {
        nickname
    }

    private final String userName;
    private final String appKey;
    private String nickname;
    private final String avatarPath;

    UserInfo(String userName, String appKey, String nickname, String avatarPath) {
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
        this.avatarPath = avatarPath;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Note names are set on friends; this service keeps no friend lists, so there is none.
     */
    public String getNotename() {
        return "";
    }

    public String getDisplayName() {
        if (!TextUtils.isEmpty(getNotename())) {
            return getNotename();
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return userName;
    }

    /**
     * The avatar's local file, or null when the account has none on this device.
     */
    public File getAvatarFile() {
        if (TextUtils.isEmpty(avatarPath)) {
            return null;
        }
        File file = new File(avatarPath);
        return file.isFile() ? file : null;
    }
}
