// Stand-in for the JPush SDK's common service (cn.jpush.android.service.JCommonService), which the app
// subclasses (jiguang.chat.JGService) so JCore can keep its push connection alive. There is no push
// connection here: the service starts and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
