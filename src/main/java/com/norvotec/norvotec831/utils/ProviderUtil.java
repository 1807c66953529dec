/*
 * Returns the package name with a fixed provider suffix appended, for use as a content provider
 * authority.
 */
package com.norvotec.norvotec831.utils;

import android.content.Context;

public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".jd831FileProvider";
    }
}
