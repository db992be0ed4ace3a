/*
 * Wraps a java.sql.Time and works out the UTC hour, minute and second of epoch milliseconds into
 * h, m and se, which toString prints unpadded, e.g. "1:2:3". A companion XTimeStamp over the same
 * instant answers the date getters.
 */
package com.pelvovex.cloudjdbc;

import java.sql.Time;

public class XTime extends Time {
    int h, m, se, ms;
    private XTimeStamp ts;
    long tt;
    private long t = 0;
    int s;

    public XTime(long time) {
        super(time);
        t = time;
        sepTime(t);
        ts = new XTimeStamp(time);
    }

    public XTime(int hour, int minute, int second) {
        super(hour, minute, second);
        h = hour;
        m = minute;
        se = second;

        // ts gets the milliseconds after midnight of 1970-01-01 UTC, so 1:02:03 becomes 3723000.
        ts = new XTimeStamp(h * 60 * 60 * 1000 + m * 60 * 1000 + se * 1000);
    }

    /**
     * 返回所代表时间的日
     *
     * @return 返回日期 int
     */
    public int getDate() {
        return ts.getDate();
    }

    /**
     * 返回所代表时间的月
     *
     * @return 返回月 int
     */
    public int getMonth() {
        return ts.getMonth();
    }

    /**
     * 返回所代表时间的年
     *
     * @return 返回年 int
     */
    public int getYear() {
        return ts.getYear();
    }

    /**
     * 返回给定时间的字符串表达
     *
     * @return 字符串 String
     */
    public String toString() {
        return new String(h + ":" + m + ":" + se);
    }


    /**
     * 返回！！必须是 jdbc 转义形式.
     *
     * @param s String 表示时间的字符串，形式必按一定规则，
     *          '08:15:30'
     *          '17:55:49'
     * @return Time java.sql.Time
     */
    public static Time valueOf(String s) {
        // Exactly two colons are required, "08:15:30" giving 8, 15 and 30; zero parts are allowed,
        // and a third colon throws ArrayIndexOutOfBoundsException before the count check.
        int i = 0;
        int[] hh = new int[3];
        int j = 0;
        try {
            while ((i = s.indexOf(":")) != -1) {
                hh[j] = Integer.parseInt(s.substring(0, i).trim());
                s = s.substring(i + 1);
                j++;
            }
            if (j != 0) {
                hh[j] = Integer.parseInt(s.trim());
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("给定字串不是 JDBC 日期转义形式 (hh:mm:ss)");
        }
        if (j != 2)
            throw new IllegalArgumentException("给定字串不是 JDBC 日期转义形式 (hh:mm:ss)");
        return new Time(hh[0], hh[1], hh[2]);
    }

    /**
     * Reads the field t, which holds the same value as the parameter; -1 ms raises ms to 999 and s
     * to 86399, giving 23:59:59.
     */
    private void sepTime(long time) {
        ms = (int) (t % 1000);
        tt = t / 1000;
        if (t < 0) {
            if (ms != 0) {
                ms += 1000;
                tt = tt - 1;
            }
            s = (int) (tt % 86400);
            if (s != 0) s += 86400;
        } else
            s = (int) (tt % 86400);
        h = s / 3600;
        s = s % 3600;
        m = s / 60;
        se = s % 60;
    }
}
