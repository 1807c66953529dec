package com.norvotec.norvotec831.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 输入校验
 */
public class OtherUtil {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The second digit must be 3 to 9. For example, "13" followed by nine digits passes, but
        // "12" followed by nine digits fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 日期格式检查：未填时通过，填了必须符合格式
     */
    public static boolean checkDate(String date, String format) {
        return TextUtils.isEmpty(date) || parse(date, format);
    }

    /**
     * 是否填写了符合格式的日期
     */
    public static boolean isDate(String date, String format) {
        return !TextUtils.isEmpty(date) && parse(date, format);
    }

    private static boolean parse(String date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        dateFormat.setLenient(false);
        try {
            // Parsing accepts trailing text, so the length must equal the pattern length. With
            // "yyyy-MM-dd", "2021-3-1" parses but is rejected.
            dateFormat.parse(date.trim());
            // 不允许格式之后还有多余内容
            return date.trim().length() == format.length();
        } catch (ParseException e) {
            return false;
        }
    }
}
