package com.norvotec.norvotec831.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（GB 11643）
 */
public class IdCardCheckUtils {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位号码校验地区、出生日期和校验码；15 位老号码校验地区和出生日期
     */
    public static boolean check(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // Trimmed and upper-cased so that a lowercase trailing x is accepted.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.matches("^\\d{17}[\\dX]$")) {
            // Characters 6 to 13 hold the birth date as yyyyMMdd.
            if (!checkArea(id) || !checkBirthday(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHT[i];
            }
            // The weighted sum mod 11 selects the check character. For example, remainder 0
            // requires '1' and remainder 2 requires 'X'.
            return CHECK_CODE[sum % 11] == id.charAt(17);
        } else if (id.matches("^\\d{15}$")) {
            // A 15-digit number holds a two-digit year, which is read as 19xx.
            return checkArea(id) && checkBirthday("19" + id.substring(6, 12));
        }
        return false;
    }

    /**
     * 省级行政区代码 11~82
     */
    private static boolean checkArea(String id) {
        int province = Integer.parseInt(id.substring(0, 2));
        return province >= 11 && province <= 82;
    }

    private static boolean checkBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects month 13 or day 32 instead of rolling them into the next month or
        // year.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // Both strings are 8 digits long, so comparing them as text orders them as dates.
            return date != null && date.before(new Date()) && birthday.compareTo("18000101") > 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
