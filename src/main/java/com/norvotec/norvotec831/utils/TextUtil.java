/*
 * Builds styled text. justifyString appends a string stretched to a target width, counted in
 * characters, by putting horizontally scaled full-width spaces between its characters, then
 * colours everything it appended. stringWithColor wraps text in an HTML font tag with the given
 * colour.
 */
package com.norvotec.norvotec831.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;

public class TextUtil {

    public static void justifyString(SpannableStringBuilder spannableStringBuilder, String str, int width, int color){
        // The start index is taken before anything is appended, so the colour span covers only the
        // new text.
        int start = spannableStringBuilder.length();
        if (TextUtils.isEmpty(str)) return;
        // No padding is added when width is 0, the string is a single character, or it already has
        // at least width characters.
        if (width == 0 || str.length() >= width || str.length() == 1) {
            spannableStringBuilder.append(str);
        }
        else {
            char[] strings = str.toCharArray();
            int maxindex = strings.length - 1;
            // The gap width spreads the missing width over the n-1 gaps: "ab" with width 4 gives
            // (4-2)/1 = 2, so one space twice as wide fills the row to four characters.
            float scale = (float) (width - strings.length) / maxindex;
            for (int i = 0; i < strings.length; i++) {
                spannableStringBuilder.append(strings[i]);
                // Leaving the loop here means no space is added after the last character.
                if (i == maxindex) break;
                SpannableString spaceString = new SpannableString("　");
                ScaleXSpan scaleXSpan = new ScaleXSpan(scale);
                spaceString.setSpan(scaleXSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spaceString);
            }
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // An empty str returned earlier, so the colour span is never applied over zero new
        // characters.
        spannableStringBuilder.setSpan(foregroundColorSpan, start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 拼接带颜色的字符串
     *
     * @param color      "#333333"
     * @param text       信息文本
     * @return
     */
    public static String stringWithColor(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
}
