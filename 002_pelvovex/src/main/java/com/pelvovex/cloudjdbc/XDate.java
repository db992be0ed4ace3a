/*
 * Wraps a java.sql.Date and splits a millisecond value, by its own day arithmetic, into a UTC
 * year, 1-based month and day of month in y, m and d. A companion XTimeStamp built from the same
 * input answers the hour, minute and second getters and setters and supplies toString. valueOf
 * parses a dash-separated string into a plain java.sql.Date.
 */
package com.pelvovex.cloudjdbc;

import java.sql.Date;

/**
 * jdbc 数据转换<br>
 * 类 XDate
 */
public class XDate extends Date {
    int y, m, d, ms;
    private XTimeStamp ts;
    int mm, nn, rn_num, s;
    long t;

    /**
     * The superclass keeps the milliseconds, sepDate fills y, m and d from them, and ts splits the
     * same instant again for the time getters.
     */
    public XDate(long date) {
        super(date);
        t = date;
        sepDate(t);
        ts = new XTimeStamp(date);
    }

    public XDate(int year, int month, int day) {
        super(year, month, day);
        // Date takes years since 1900 and a 0-based month; y and m hold the full year and the
        // 1-based month, as sepDate leaves them and as XTimeStamp takes them.
        y = year + 1900;
        m = month + 1;
        d = day;
        ts = new XTimeStamp(y, m, d, 0, 0, 0, 0);
    }

    /**
     * The time of day comes from ts, so after XDate(long) it is the UTC time of that instant, and
     * after the year-month-day constructor it is 0.
     */
    public int getHours() {
        return ts.getHour();
    }

    public int getMinutes() {
        return ts.getMinute();
    }

    public int getSeconds() {
        return ts.getSecond();
    }

    /**
     * Only the split field inside ts changes; the milliseconds held by this Date and by ts's
     * delegate stay as they were.
     */
    public void setHours(int hours) {
        ts.setHour(hours);
    }

    public void setMinutes(int minutes) {
        ts.setMinute(minutes);
    }

    public void setSeconds(int seconds) {
        ts.setSecond(seconds);
    }

    /**
     * 将 JDBC 日期转义形式 (yyyy-mm-dd) 的字符串转换为 java.sql.Date
     *
     * @param s 字符型表达的时间
     * @return Date java.sql.Date
     */
    public static Date valueOf(String s) {
        // Parts are year, month and day in that order, so "2024-05-07" gives dd {2024, 5, 7},
        // passed to the deprecated local-time Date constructor.
        int i = 0;
        int[] dd = new int[3];
        int j = 0;
        try {
            // Splits on every '-', so more than two dashes overruns dd and throws
            // ArrayIndexOutOfBoundsException.
            while ((i = s.indexOf("-")) != -1) {
                dd[j] = Integer.parseInt(s.substring(0, i).trim());
                s = s.substring(i + 1);
                j++;
            }
            // With no dash at all, nothing is parsed and dd stays all zero, so the zero check
            // below rejects it.
            if (j != 0) {
                dd[j] = Integer.parseInt(s.trim());
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("给定字串不是 JDBC 日期转义形式 (yyyy-mm-dd)");
        }
        // Any zero part is rejected, including one left unfilled by a single dash as in "2024-05".
        for (int length = dd.length; length > 0; length--) {
            if (dd[length - 1] == 0)
                throw new IllegalArgumentException("给定字串不是 JDBC 日期转义形式 (yyyy-mm-dd)");
        }
        return new Date(dd[0] - 1900, dd[1] - 1, dd[2]);
    }

    public String toString() {
        return ts.toString();
    }

    /**
     * Converts epoch milliseconds to y, m and d in UTC and leaves the seconds of the day in s.
     * Each branch finds a year and a 0-based day in it, and the shared tail normalises d and
     * splits off the month.
     */
    private void sepDate(long t) {
        if (t >= 0) {
            t = t / 1000;
            s = (int) (t % 86400);
            d = (int) (t / 86400);
            // Days are split into spans of 146097, 36524 and 1461 days (400, 100 and 4 years) to
            // estimate the year.
            mm = d / 146097;
            nn = d % 146097;
            y = 1970 + 400 * mm;
            mm = nn / 36524;
            nn = nn % 36524;
            y += 100 * mm;
            mm = nn / 1461;
            nn = nn % 1461;
            y += 4 * mm;
			// The guess can be a year off near a span edge, as nn == 0 steps back one; the d < 0
			// and d > 365/366 checks below shift it by one year.
			if (nn>1096) y+=3;
			if (nn>730&&nn<=1096) y+=2;
			if (nn>365&&nn<=730) y+=1;
			if (nn==0) y-=1;
            //求自1970年某时间，是自XX年XX月XX日按365天把余数算出到这一年的值
            rn_num = (y - 1) / 4 - (y - 1) / 100 + (y - 1) / 400;
            // 477 is the same count for 1969, so rn_num counts leap years from 1970 to y - 1 and d
            // becomes the 0-based day of year y.
            rn_num -= 477;
            d = d - 365 * (y - 1970) - rn_num;

        } else {
            // Java's % keeps the dividend's sign, so negative remainders are raised and the
            // quotient lowered by one: -1 ms gives ms 999, s 86399, d -1, ending as 1969-12-31.
            ms = (int) (t % 1000);
            t = t / 1000;
            if (ms != 0) {
                ms += 1000;
                t = t - 1;
            }
            s = (int) (t % 86400);
            d = (int) (t / 86400);
            if (s != 0) {
                s += 86400;
                d = d - 1;
            }
            //以70年为标准
            mm = d / 146097;
            nn = d % 146097;
            y = 1969 + 400 * mm;
            mm = nn / 36524;
            nn = nn % 36524;
            y += 100 * mm;
            mm = nn / 1461;
            nn = nn % 1461;
            y += 4 * mm;
            if (nn <-1096) y-=3;
            if (nn <-731&&nn>=-1096) y-=2;
            if (nn <-365&&nn>=-731) y-=1;
            if (nn==0) y+=1;
            rn_num = (y + 1) / 4 - (y + 1) / 100 + (y + 1) / 400;
            rn_num -= 477;
            d = d - 365 * (y + 1 - 1970) - rn_num;
            d = d + (isRn(y) ? 366 : 365);
        }

        if (d < 0) {
            y = y - 1;
            d = d + (isRn(y) ? 366 : 365);
        }
        // d becomes 1-based here; t = 0 arrives as y 1969, d 365, turns into 366 and rolls over to
        // 1970 day 1.
        d = d + 1;
        if (isRn(y)) {
            if (d > 366) {
                d = d - 366;
                y = y + 1;
            }
        } else if (d > 365) {
            d = d - 365;
            y = y + 1;
        }
        //月
        if (isRn(y)) {
            for (m = 0; m <= 11; m++) {
                if (d > XTimeStamp.mtod[1][m] && d <= XTimeStamp.mtod[1][m + 1]) {
                    d -= XTimeStamp.mtod[1][m];
                    m = m + 1;
                    break;
                }
            }
        } else {
            for (m = 0; m <= 11; m++) {
                if (d > XTimeStamp.mtod[0][m] && d <= XTimeStamp.mtod[0][m + 1]) {
                    d -= XTimeStamp.mtod[0][m];
                    m = m + 1;
                    break;
                }
            }
        }

    }

    /**
     * 判断是否为闰年
     *
     * @return 是 true 否 false
     */
    private boolean isRn(int y) {
        return (y % 400 == 0 || (y % 4 == 0 && y % 100 != 0)) ? true : false;
    }
}
