/*
 * Holds the request paths passed to IMHttp and a static file host. Each request path is COMPUTER
 * followed by a fixed path.
 */
package jiguang.chat;

public interface IMConstant {

    String COMPUTER = "";
    String FILE_WEB_ADDRESS = "https://static-files.example/";
    String UPLOAD_IM_DATA = COMPUTER + "app/drugChat/add.do";
    String DOWNLOAD_PERSON = COMPUTER + "app/appDownloadPerson.do";
    String DOWNLOAD_PERSON2 = COMPUTER + "app/control/chatList.do";
    String RTC_UPLOAD = COMPUTER + "app/addCallRecord.do";

}
