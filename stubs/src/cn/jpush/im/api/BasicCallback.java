// Stand-in for the JMessage IM SDK (cn.jpush.im.api.BasicCallback): the SDK's result callback,
// answered on the main thread with 0 for success or an error code and its description.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
