// Stands in for the app's backend endpoints of 消息、推送、咨询、视频通话: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class MessageRoutes {

    static void add(Map<String, Route> t) {
        // ---- 消息 (MessageListFragment 已读/未读, UnreadMessagesListActivity, MessagesController 标记已读, DialogActivity) ----
        Routes.put(t, Route.of("app/message/list.do", Action.LIST, "messages")
                .where("reception", "id").where("personType", "type").whereIf("readInfo", "readInfo"));
        Routes.put(t, Route.of("app/message/read.do", Action.UPDATE, "messages")
                .where("pushNewsId", "id").setValue("readInfo", "1").fail("消息不存在"));
        Routes.put(t, Route.of("app/message/signDetail.do", Action.DETAIL, "signs").where("id", "id")
                .joinAs("fkDrugInfoName", "persons", "drugId", "name")
                .joinAs("fkProfessionalName", "users", "fkProfessional", "name").fail("签到记录不存在"));
        Routes.put(t, Route.of("app/message/urineDetail.do", Action.DETAIL, "urines").where("id", "id").fail("尿检记录不存在"));

        // ---- 文书 (检测通知书 tongzhiBook、约谈通知书 yuetanBook、告诫书 quanjieBook): 每条记录一本，bookType 是它在 FindBookEntity 里的名字 ----
        Routes.put(t, Route.of("app/book/find.do", Action.LIST, "books")
                .where("drugId", "drugId").is("readStatus", 0).nest("bookType").rowsOnly().oldestFirst());
        Routes.put(t, Route.of("app/book/history.do", Action.LIST, "books")
                .where("drugId", "drugId").where("code", "code").nest("bookType").rowsOnly().oldestFirst());
        Routes.put(t, Route.of("app/book/readNotice.do", Action.UPDATE, "books")
                .where("id", "id").set("location", "location").set("address", "address").setValue("readStatus", 1)
                .fail("文书不存在"));
        Routes.put(t, Route.of("app/book/readWarning.do", Action.UPDATE, "books")
                .where("id", "id").set("location", "location").set("address", "address").setValue("readStatus", 1)
                .fail("文书不存在"));

        // ---- 咨询聊天 (ChatUserListActivity, FaLvAndYiLiaoActivity 专家, chat.MessageActivity) ----
        Routes.put(t, Route.of("app/chat/drugList.do", Action.LIST, "users")
                .is("type", "0").like("name", "word").fields("id", "name"));
        Routes.put(t, Route.of("app/chat/workList.do", Action.LIST, "users")
                .is("type", "1").like("name", "word").fields("id", "name"));
        Routes.put(t, Route.of("app/staff/specificList.do", Action.LIST, "users")
                .where("consultType", "type").like("name", "word").fields("id", "name"));
        // 发送方 sendType 1 戒毒人员 "d"+id / 0 工作人员 "a"+id；记录按 drugId、authManagerId 归到一个会话，推送给 receiver
        Routes.put(t, Route.of("app/chat/send.do", Action.ADD, "chats")
                .require("content", "消息内容不能为空")
                .derive("drugId", "d(.+)", "sender", "receiver").derive("authManagerId", "a(.+)", "sender", "receiver")
                .derive("senderId", "[ad](.+)", "sender").lookup("title", "users", "id", "name", "senderId")
                .set("type", "sendType").set("contentType", "action").setValue("readInfo", "0").ok("发送成功"));
        Routes.put(t, Route.of("app/chat/recordList.do", Action.LIST, "chats")
                .where("drugId", "drugId").where("authManagerId", "authManagerId").oldestFirst());
        Routes.put(t, Route.of("app/chat/unReadToRead.do", Action.UPDATE, "chats")
                .where("drugId", "drugId").where("authManagerId", "authManagerId").setValue("readInfo", "1"));
        Routes.put(t, Route.of("app/chat/unReadToReadForWindow.do", Action.UPDATE, "chats")
                .where("drugId", "drugId").where("authManagerId", "authManagerId").setValue("readInfo", "1"));
        Routes.put(t, Route.of("app/chat/end.do", Action.UPDATE, "chats")
                .where("drugId", "drugId").where("authManagerId", "authManagerId").setValue("closed", "1")
                .fail("当前没有可关闭的会话"));

        // ---- 极光IM (IMContactActivity 管控人员选工作人员, IFLYHelper 语音转文字记录; WorkPersonActivity 的人员列表见 PersonRoutes) ----
        Routes.put(t, Route.of("app/control/chatList.do", Action.LIST, "users")
                .is("type", "1").like("name", "name").hide("key", "username"));
        Routes.put(t, Route.of("app/drugChat/add.do", Action.ADD, "imChats"));

        // ---- 视频通话预约 (DrugVideoCallActivity): status 0 排队中、1 可以通话 ----
        Routes.put(t, Route.of("app/videoCall/subscribe.do", Action.ADD, "videoCalls")
                .set("userKey", "key").setValue("status", "0").ok("预约成功"));
        Routes.put(t, Route.of("app/videoCall/waitingCount.do", Action.COUNT, "videoCalls").is("status", "0"));
        Routes.put(t, Route.of("app/videoCall/roomId.do", Action.DETAIL, "videoCalls")
                .where("userKey", "key").fields("id", "status").noneOk());
        Routes.put(t, Route.of("app/videoCall/cancelSubscribe.do", Action.DELETE, "videoCalls")
                .where("userKey", "key").fail("当前没有预约"));
    }
}
