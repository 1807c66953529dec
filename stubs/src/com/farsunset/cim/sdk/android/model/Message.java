// Stands in for the CIM push SDK's message model (com.farsunset.cim.sdk.android.model): a message
// the push server sent to the bound account. Filled from the channel's JSON.
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /** What kind of message it is; the app shows no notification for actions starting with "9". */
    private String action;
    private String title;
    private String content;
    /** The account that sent it ("system" for notices the server issues). */
    private String sender;
    private String receiver;
    private String format;
    private String extra;
    private long timestamp;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", action=" + action + ", title=" + title + ", content=" + content
                + ", sender=" + sender + ", receiver=" + receiver + ", format=" + format
                + ", extra=" + extra + ", timestamp=" + timestamp + "}";
    }
}
