package com.lorrebex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommUtil {
    /**
     * The current time as yyyy-MM-dd HH:mm:ss, for console lines.
     */
    public static String getNowTime() {
        // A new format is made per call because SimpleDateFormat is not thread-safe. It uses the
        // JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
