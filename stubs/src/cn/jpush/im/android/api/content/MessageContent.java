// Stand-in for the JMessage IM SDK: body of a message (text, image, voice).
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
