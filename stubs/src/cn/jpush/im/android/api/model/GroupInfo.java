// Stand-in for the JMessage IM SDK: a snapshot of a group's id, name and members.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    private final long groupID;
    private final String groupName;
    private final List<String> memberNames;

    GroupInfo(long groupID, String groupName, List<String> memberNames) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.memberNames = new ArrayList<>(memberNames);
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<UserInfo> getGroupMembers() {
        List<UserInfo> members = new ArrayList<>();
        for (String name : memberNames) {
            UserInfo info = JMessageServer.userInfo(name);
            if (info != null) {
                members.add(info);
            }
        }
        return members;
    }
}
