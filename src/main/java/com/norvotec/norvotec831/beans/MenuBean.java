/*
 * Describes one menu entry: a title, a target class and an optional Bundle of extras. Each setter
 * returns this, so an entry can be built in one chained expression.
 */
package com.norvotec.norvotec831.beans;

import android.os.Bundle;

public class MenuBean {
    private String title;
    private Class<?> aClass;
    private Bundle bundle;

    public String getTitle() {
        return title;
    }

    public MenuBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public MenuBean setaClass(Class<?> aClass) {
        this.aClass = aClass;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public MenuBean setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    /**
     * Creates the Bundle on first use, so extras can be added without calling setBundle. A later
     * setBundle replaces the Bundle and drops any extras added earlier.
     */
    public MenuBean putExtra(String key, String value) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(key, value);
        return this;
    }

    /**
     * Shares the Bundle with the String overload. Putting the same key through both leaves only
     * the last value stored.
     */
    public MenuBean putExtra(String key, int value) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(key, value);
        return this;
    }
}
