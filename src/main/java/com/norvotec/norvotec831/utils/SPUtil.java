/*
 * Static wrapper around one private SharedPreferences file named "user". init must run first:
 * until then every getter returns its default ("", 0L, 0 or false) and every put or set call does
 * nothing. remove has no null check, so it needs init. Writes use apply, which returns at once and
 * saves in the background; remove uses commit, which writes synchronously.
 */
package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * SharedPreferences工厂类
 */
public class SPUtil {

    /**
     * Shared by all static methods and assigned only in init.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return sp;
    }

    public static void clear() {
        if (sp != null) {
            // Clears every key in the file, including the stored id, token and user fields.
            sp.edit().clear().apply();
        }
    }

    public static String getId() {
        if (sp != null) {
            return sp.getString("id", "");
        } else {
            return "";
        }
    }

    public static String getToken() {
        if (sp != null) {
            // The token is stored under the key "key".
            return sp.getString("key", "");
        }
        return "";
    }

    public static String getTownId() {
        if (sp != null) {
            return sp.getString("townId", "");
        } else {
            return "";
        }
    }

    public static String getAreaId() {
        if (sp != null) {
            return sp.getString("areaId", "");
        } else {
            return "";
        }
    }

    public static String getType() {
        if (sp != null) {
            return sp.getString("type", "");
        } else {
            return "";
        }
    }

    public static String getWorkType() {
        if (sp != null) {
            return sp.getString("workType", "");
        } else {
            return "";
        }
    }

    public static String getName() {
        if (sp != null) {
            return sp.getString("name", "");
        } else {
            return "";
        }
    }

    public static String getUserName() {
        if (sp != null) {
            return sp.getString("userName", "");
        } else {
            return "";
        }
    }

    public static String getImage() {
        if (sp != null) {
            return sp.getString("image", "");
        } else {
            return "";
        }
    }

    public static String getPhoneNumber() {
        if (sp != null) {
            // The phone number is stored under "phone".
            return sp.getString("phone", "");
        } else {
            return "";
        }
    }

    public static boolean getPhoneCheck() {
        if (sp != null) {
            return sp.getBoolean("phoneCheck", false);
        } else {
            return false;
        }
    }

    public static boolean getFaceCheck() {
        if (sp != null) {
            // The face flag is stored under "face", the same key that setFaceCheck writes.
            return sp.getBoolean("face", false);
        } else {
            return false;
        }
    }

    public static void setFaceCheck(boolean check){
        if(sp != null){
            sp.edit().putBoolean("face", check).apply();
        }
    }

    /*------------------------------------------------------------------*/

    public static long getLong(String name) {
        if (sp != null) {
            return sp.getLong(name, 0L);
        } else {
            return 0L;
        }
    }

    public static void putLong(String name, long value) {
        if (sp != null) {
            sp.edit().putLong(name, value).apply();
        }
    }

    public static int getInt(String name) {
        if (sp != null) {
            return sp.getInt(name, 0);
        } else {
            return 0;
        }
    }

    public static void putInt(String name, int value) {
        if (sp != null) {
            sp.edit().putInt(name, value).apply();
        }
    }

    public static void putBoolean(String name, boolean value) {
        if (sp != null) {
            sp.edit().putBoolean(name, value).apply();
        }
    }

    public static boolean getBoolean(String name, boolean defaultV) {
        if (sp != null) {
            return sp.getBoolean(name, defaultV);
        } else {
            return false;
        }
    }

    public static String getString(String name) {
        if (sp != null) {
            return sp.getString(name, "");
        } else {
            return "";
        }
    }

    public static void putString(String name, String value) {
        if (sp != null) {
            sp.edit().putString(name, value).apply();
        }
    }

    /**
     * Stores the list as a Gson JSON string, for example ["a","b"]; a null list leaves any earlier
     * value in place.
     */
    public static void setData(String name, ArrayList<String> list) {
        if (list != null) {
            String listString = new Gson().toJson(list);
            putString(name, listString);
        }
    }

    /**
     * A missing or empty value gives a new empty list, otherwise the JSON is parsed. The anonymous
     * TypeToken subclass keeps the generic type ArrayList<String> available for Gson at runtime.
     */
    public static ArrayList<String> getDataList(String name) {
        String data = getString(name);
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            return new Gson().fromJson(data, type);
        } else {
            return new ArrayList<>();
        }
    }

    public static void remove(String key) {
        // commit writes to disk synchronously, unlike the apply calls above.
        sp.edit().remove(key).commit();
    }

}
