/*
 * Formats a millisecond span as text, and each result starts with a space.
 */
package com.lorrebex.common.calculation;

import org.apache.commons.lang3.time.DurationFormatUtils;

/*
* 时间格式化工具
* */
public class TimeUtil {
    public static String formatDuration (long timeGap){
        if (timeGap<1000){
            return " "+ timeGap +" ms";
        }else {
            // Whole units are given in words and the leftover milliseconds are appended, so 61500
            // becomes " 1 minute 1 second 500 ms".
            return " "+ DurationFormatUtils.formatDurationWords(timeGap,true,true)+" "+(timeGap%1000) +" ms";
        }
    }
}
