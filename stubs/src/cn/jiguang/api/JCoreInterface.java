// Stand-in for JCore's page statistics (cn.jiguang.api.JCoreInterface). The real calls report the
// page's foreground time to the vendor's statistics server, which this build has none of, so they
// record nothing and affect nothing in the app.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private JCoreInterface() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
