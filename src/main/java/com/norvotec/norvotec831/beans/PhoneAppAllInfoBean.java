package com.norvotec.norvotec831.beans;

/**
 * One installed app in an app-usage report. No member is read by the app.
 */
public class PhoneAppAllInfoBean {
}
