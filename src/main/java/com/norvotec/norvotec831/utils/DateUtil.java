/*
 * Converts between millisecond timestamps, date strings and Date objects with SimpleDateFormat,
 * turns dates into relative Chinese labels such as 刚刚, 昨天 or 前天, and fills a TextView from an
 * Android date picker. All methods are static, and formatters are created inside each call and
 * never kept in fields, so calls share no state. String inputs are either decimal millisecond
 * values or text in the yyyy-MM-dd or yyyy-MM-dd HH:mm:ss forms, which are the two forms the
 * picker methods write.
 */
package com.norvotec.norvotec831.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 主要用于时间的转换
 */
public class DateUtil {
    public static final String YMD = "yyyy-MM-dd";
    /**
     * Pattern with seconds; its length, 19 characters, is what getIntervalForYMDHMS checks input
     * against.
     */
    public static final String YMDHM = "yyyy-MM-dd HH:mm:ss";
    /**
     * Minute-precision pattern of 16 characters, without seconds.
     */
    public static final String YMDHMS = "yyyy-MM-dd HH:mm";
    public static final String HH= "HH";

    /**
     * 毫秒时间戳字符串转换为 yyyy-MM-dd 格式
     * data 毫秒时间戳
     */
    public static String getDay(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat(YMD, Locale.CHINA);
        // Long.valueOf throws NumberFormatException for non-numeric text, and nothing here catches
        // it.
        long hstp = Long.valueOf(data);
        return sdf.format(new Date(hstp));
    }

    public static String getDay2(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);// 24小时制
        long hstp = Long.valueOf(data);
        return sdf.format(new Date(hstp));
    }

    public static String getDay3(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat(YMDHM, Locale.CHINA);// 24小时制
        long hstp = Long.valueOf(data);
        return sdf.format(new Date(hstp));
    }

    //获取时间年份
    public static String getYear(long data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
        return sdf.format(new Date(data));
    }


    // 把时间根据时间格式转换为时间
    public static Date getDateByFormat(String sDateTime, String sFormatString) {
        // Uses the device default locale; on ParseException the trace is printed and null is
        // returned, so callers receive null for unparseable text.
        SimpleDateFormat sdf = new SimpleDateFormat(sFormatString);
        Date d = null;
        try {
            d = sdf.parse(sDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * @param time 2017-03-13 08:35:34
     * @return 上午08时
     */
    public static String getAmPmTime(String time) {
        Date date = getDateByFormat(time,YMDHM);
        String strTime= stampToDate(date.getTime(),HH);
        Log.i("time", "getAmPmTime: "+strTime);
        // The comparison is lexicographic, which works because HH always gives two digits: "09"
        // sorts before "12", while "13" does not and yields 下午13时.
        if (strTime.compareTo("12")<0){
            return "上午"+strTime+"时";
        }
        return "下午"+strTime+"时";
    }

    //将时间戳转换为今天、昨天、前天或日期加时间的显示
    public static String getTimeGap(String timestamp) {
        // kk counts hours 1 to 24, so half past midnight prints as 24:30.
        SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.CHINA);// 24小时制
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String result="";
        long hstp = Long.valueOf(timestamp);
        Date date = new Date(hstp);
        result = sdf2.format(date);
        Date d = new Date(System.currentTimeMillis());
        // Compares formatted day strings, so today means the same calendar day, not within the
        // last 24 hours.
        if (sdf2.format(d).equals(result)) {
            result = sdf.format(date);
        } else {
            Calendar cal = Calendar.getInstance();
            // The Calendar starts at the current time; it is stepped back one day here and one
            // more at the next check, to build yesterday's and the day before's strings.
            cal.add(Calendar.DATE, -1);
            String yestoday = sdf2.format(cal.getTime());
            if (yestoday.equals(result)) {
                result = "昨天" + sdf.format(date);
            } else {
                cal.add(Calendar.DATE, -1);
                String preyestoday = sdf2.format(cal.getTime());
                if(preyestoday.equals(result)){
                    result = "前天" + sdf.format(date);
                }else{
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-", Locale.CHINA);
                    String currentYear=sdf3.format(d);
                    String resultYear=sdf3.format(date);
                    if(currentYear.equals(resultYear)){
                        // Removes the leading year and dash, leaving MM-dd for dates in the
                        // current year; other years keep the full yyyy-MM-dd.
                        result=result.replace(currentYear,"");
                    }
                }
            }
        }
        return result;
    }


    /**
     * 将字符串类型 yyyy-MM-dd HH:mm:ss 转换为时间间隔
     */
    public static String getIntervalForYMDHMS(String sTime) {
        if(sTime==null){
            return "";
        }
        // Any string not exactly 19 characters long is returned unchanged, while null gives an
        // empty string.
        if (sTime.length()!=YMDHM.length()){
            return sTime;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(YMDHM, Locale.CHINA);
            // This parse overload returns null instead of throwing; a null date makes getTime
            // throw, and the catch below then returns sTime unchanged.
            Date date = format.parse(sTime, new ParsePosition(0));
            Date curDate = new Date();
            long intervalMilli = curDate.getTime() - date.getTime();
            // Future times and gaps under one second give 刚刚. Further thresholds use elapsed time:
            // 45,300 ms gives 45秒前, 125,000 ms gives 2分钟前, and 9 hours gives 9小时前.
            if (intervalMilli / 1000 <= 0)
                return "刚刚";
            else if (intervalMilli / 1000 < 60)
                return (int) ((intervalMilli % (60 * 1000)) / 1000)
                        + "秒前";
            else if ((intervalMilli / 1000 / 60) < 60)
                return (int) ((intervalMilli % (60 * 60 * 1000)) /
                        60000)
                        + "分钟前";
            else if ((intervalMilli / 1000 / 60 / 60) < 24)
                return (int) (intervalMilli / 3600000) + "小时前";
            else if ((intervalMilli / 1000 / 60 / 60 / 24) < 2) {
                // 24 to 48 hours elapsed gives 昨天 plus HH:mm, so 昨天 here is measured in hours,
                // unlike the calendar-day comparison in getTimeGap.
                String d = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date.getTime());
                return "昨天" + d;
            } else if ((intervalMilli / 1000 / 60 / 60 / 24) < 3) {
                String d = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date.getTime());
                return "前天" + d;
            } else {
                // Beyond three days elapsed, the year of the date is compared with the current
                // year to choose between MM月dd日 and yyyy年MM月dd日.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-", Locale.CHINA);
                String dCurrent = sdf.format(new Date());
                String d = sdf.format(date);
                if (dCurrent.equals(d)) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                    return sdf1.format(date.getTime());
                } else {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                    return sdf2.format(date.getTime());
                }
            }
        } catch (Exception e) {
            return sTime;
        }
    }

    /**
     * 将字符串类型 yyyy-MM-dd 转换为时间间隔
     */
    public static String getIntervalForYMD(String sTime) {
        // Null input is returned as null here, not as an empty string.
        if(sTime == null || sTime.length() != YMD.length()){
            return sTime;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(YMD, Locale.CHINA);
            // The parsed date is local midnight, so the interval counts from the start of that
            // day.
            Date date = format.parse(sTime, new ParsePosition(0));
            Date curDate = new Date();
            long intervalMilli = curDate.getTime() - date.getTime();
            // A negative interval from a future date divides to zero or less, so future dates also
            // give 今天.
            if ((intervalMilli / 1000 / 60 / 60 / 24) < 1) {
                return "今天";
            } else if ((intervalMilli / 1000 / 60 / 60 / 24) < 2) {
                return "昨天";
            } else if ((intervalMilli / 1000 / 60 / 60 / 24) < 3) {
                return "前天";
            } else if ((intervalMilli / 1000 / 60 / 60 / 24 / 30) < 12) {
                // Months are taken as 30 days, so under 360 days elapsed substring(5) drops the
                // yyyy- prefix and returns MM-dd.
                return sTime.substring(5, sTime.length());
            } else {
                return sTime;
            }
        } catch (Exception e) {
            return sTime;
        }
    }
    /**
     * 选择日期
     */
    public static void selectDate(Context context, final TextView tvSelectTime) {
        // The picker opens on the current date.
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                (view, year, month, day) -> {
                    String day_str;
                    // DatePickerDialog months are zero-based, so 1 is added; padding month and day
                    // to two digits makes the text match the YMD pattern.
                    int monthOfYear = month + 1;
                    if (monthOfYear < 10) {
                        if (day<10){
                            day_str = year + "-0" + (monthOfYear) + "-0" + day;
                        }else {
                            day_str = year + "-0" + (monthOfYear) + "-" + day;
                        }
                    } else {
                        if (day<10){
                            day_str = year + "-" + (monthOfYear) + "-0" + day;
                        }else {
                            day_str = year + "-" + (monthOfYear) + "-" + day;
                        }
                    }
                    tvSelectTime.setText(day_str);

                }, mYear, mMonth, mDay);
        dialog.show();
    }
    /**
     * 选择日期
     */
    public static void selectDateS(Context context, final TextView tvSelectTime) {
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                (view, year, month, day) -> {
                    String day_str;
                    int monthOfYear = month + 1;
                    if (monthOfYear < 10) {
                        if (day<10){
                            day_str = year + "-0" + (monthOfYear) + "-0" + day;
                        }else {
                            day_str = year + "-0" + (monthOfYear) + "-" + day;
                        }
                    } else {
                        if (day<10){
                            day_str = year + "-" + (monthOfYear) + "-0" + day;
                        }else {
                            day_str = year + "-" + (monthOfYear) + "-" + day;
                        }
                    }
                    // Appends midnight so the text has the 19-character yyyy-MM-dd HH:mm:ss form.
                    tvSelectTime.setText(day_str+" 00:00:00");

                }, mYear, mMonth, mDay);
        dialog.show();
    }
    /**
     * 获取默认时间
     */
    public static String getDefaultDate() {
        // The current time in milliseconds is turned into a decimal string so getDay can parse it
        // back.
        return getDay(System.currentTimeMillis() + "");
    }

    /**
     * 将时间字符串按给定格式转为毫秒时间戳
     * @param s 时间字符串
     * @param pattern 时间格式
     * @return 毫秒时间戳，解析失败时为0
     */
    public static long dateToStamp(String s,String pattern) {
        // Any failure, including null input or an invalid pattern, is swallowed and gives 0, which
        // cannot be told apart from the epoch itself.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date d = sdf.parse(s);
           return d.getTime();
        } catch (Exception e) {

        }
        return 0;
    }

    public static String stampToDate(long s,String S){
        String res;
        // Formats in the device default locale with the caller's pattern S.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(S);
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }



    /*************************************************************************
     * 把时间戳转换成时间
     *
     * @param cc_time
     *            毫秒时间戳
     * @param formatType
     *            时间格式
     * @return
     *************************************************************************/
    public static String getStrTime(String cc_time, String formatType) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // cc_time must be a decimal millisecond value; otherwise NumberFormatException reaches the
        // caller.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }
    public static String getTime(String time){
        String time_str;
        // Parses a full yyyy-MM-dd HH:mm:ss string and reformats only its date part; if parsing
        // fails the input is returned as given.
        SimpleDateFormat sdf =new SimpleDateFormat(YMDHM);//小写的mm表示的是分钟
        try {
            Date d=sdf.parse(time);
            SimpleDateFormat sdf1= new SimpleDateFormat(YMD);
            time_str=sdf1.format(d);
            return time_str;
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }
    public static String getDate() {
        // Current time formatted with seconds, in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat(YMDHM);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
