// Stand-in for the JMessage IM SDK: optional profile fields sent with JMessageClient.register.
package cn.jpush.im.android.api.options;

public class RegisterOptionalUserInfo {

    private String nickname;
    private String avatar;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Local path of the avatar image to upload with the account.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
