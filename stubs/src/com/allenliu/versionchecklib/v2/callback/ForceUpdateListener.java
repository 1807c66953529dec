// Stands in for versionchecklib's ForceUpdateListener (com.allenliu.versionchecklib.v2.callback).
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    /** The user declined a forced update; the app should not go on. */
    void onShouldForceUpdate();
}
