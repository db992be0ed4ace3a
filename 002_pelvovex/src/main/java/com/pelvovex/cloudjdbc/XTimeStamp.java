/*
 * Extends java.sql.Timestamp but sends comparison, equality, getTime, getNanos and toString to a
 * private delegate Timestamp, ts, which the constructors, setNanos and setTime rebuild. For epoch
 * milliseconds, seperateTime splits out UTC year, 1-based month, day, hour, minute and second by
 * day-count arithmetic. The package-level getters hand those fields to XDate and XTime. valueOf
 * parses JDBC timestamp escape text into a plain Timestamp.
 */
package com.pelvovex.cloudjdbc;

import java.sql.Timestamp;
import java.util.Date;

/**
 * 类<br>
 * XTimeStamp
 */
public class XTimeStamp extends Timestamp {

    /**
     * ms holds milliseconds after seperateTime but nanoseconds after the field constructors and
     * setNanos.
     */
    int y, m, d, h, n, se, ms;
    /**
     * Whole epoch seconds left by seperateTime, floored for negative times; stays 0 when built
     * from fields.
     */
    private long t=0;
    private Timestamp ts;
    int mm, nn, rn_num,s;
    String timeString;
    /**
     * Days before each month, row 0 for common years and row 1 for leap years, so 1-based month m
     * spans (mtod[m-1], mtod[m]].
     */
    final static int[][] mtod = {
			    {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365},
			    {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366}
		    	};
    final static int[] month_days = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    //====================构造====================
    public XTimeStamp(long time) {
	super(time);
	seperateTime(time);
	ts=new Timestamp(time);
    }


    public XTimeStamp(Timestamp timestamp) {
	// Copies the deprecated fields; y and m take a full year and a 1-based month as in the other
	// constructors.
	super(timestamp.getYear(),
	timestamp.getMonth(),
	timestamp.getDate(),
	timestamp.getHours(),
	timestamp.getMinutes(),timestamp.getSeconds(),timestamp.getNanos());
	y = timestamp.getYear() + 1900;
	m = timestamp.getMonth() + 1;
	d = timestamp.getDate();
	h = timestamp.getHours();
	n = timestamp.getMinutes();
	se = timestamp.getSeconds();
	ms = timestamp.getNanos();
	// The delegate is the passed object itself, so later changes to it show through getTime and
	// the comparisons.
	ts=timestamp;
    }


    /**
     * Takes a full year and a 1-based month and converts them to the deprecated superclass form;
     * seperateTime is not run, so t stays 0.
     */
    public XTimeStamp(int year,
                     int month,
                     int date,
                     int hour,
                     int minute,
                     int second,
                     int nano) {
        super(year-1900,month-1,
        date,
        hour,
        minute,
        second,
        nano);
        y = year;
        m = month;
        d = date;
        h = hour;
        n = minute;
        se = second;
        ms = nano;

	 ts=new Timestamp(y-1900,m-1,d,h,n,se,ms);
    }

    //====================方法
    /**
     * 返回包括微秒的字符串
     * @return String
     */
    public String toString() {
	return ts.toString();
    }

    /**
     *返回一格式化字符串，其形式为 JDBC 时间戳转义形式 (yyyy-mm-dd hh:mm:ss.fffffffff)
     * @param s
     * @return 时间戳
     * java.sql.Timestamp
     */
    public static Timestamp valueOf(String s) {
        // Dashes split the date, the first space ends it, and colons split the time: "2024-05-07
        // 08:15:30.5" gives dd {2024, 5, 7} and hh {8, 15, 30} with the fraction in hh[3];
        // fraction digits past nine are dropped.
        int i = 0;

        int[] dd = new int[3];
        int[] hh = new int[4];

        int dj = 0, hj = 0;

        try {
            while ((i = s.indexOf("-")) != -1) {
                dd[dj] = Integer.parseInt(s.substring(0, i).trim());
                s = s.substring(i + 1);
                dj++;
            }

            if ((i = s.indexOf(" ")) != -1) {
                if (dj != 0) {
                    dd[dj] = Integer.parseInt(s.substring(0, i).trim());
                   s = s.substring(i + 1);
                }
		        while ((i = s.indexOf(":")) != -1) {
			        hh[hj] = Integer.parseInt(s.substring(0, i).trim());
			        s = s.substring(i + 1);
                	hj++;
                }

                if (hj != 0) {
			       // A fraction after the seconds is taken as nanoseconds into hh[3], so ".5"
			       // gives 500000000; the seconds stay in hh[hj].
			       if ((i=s.indexOf("."))!=-1){
				       hh[3]=Integer.parseInt((s.substring(i+1).trim()+"000000000").substring(0,9));
				       s=s.substring(0,i);
			       }
                   hh[hj] = Integer.parseInt(s.trim());
                }
            } else if (dj != 0) {
                    dd[dj] = Integer.parseInt(s.trim());
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("给定字串不是 JDBC 日期转义形式");
        }
        // A date-only string has no space and leaves hj 0, so it is rejected; the date needs
        // exactly two dashes and the time at least two colons.
        if (dj != 2 || hj < 2) {
            throw new IllegalArgumentException("给定字串不是 JDBC 日期转义形式");
        }

        return new Timestamp(dd[0] - 1900, dd[1] - 1, dd[2], hh[0],
                            hh[1], hh[2], hh[3]);
    }

    //======================JAVA.SYS.TIMESTAMP 方法========================
    /**
     * 判断本时间是否在给定时间之后
     *
     * @param tts   java.sql.Timestamp
     * @return boolean 真 假
     */
    public boolean after(Timestamp tts) {
	       // These comparisons use the delegate's time and nanos, not the superclass state.
	       return ts.after(tts);
    }

    /**
     * 判断本时间是否在给定时间之前
     *
     * @param tts java.sql.Timestamp
     * @return boolean 真 假
     */
    public boolean before(Timestamp tts) {
	       return ts.before(tts);
    }

    /**
     * XTimeStamp 与 java.util.Date 类型进行比较
     *
     * @param d java.util.Date
     * @return int
     */
    public int compareTo(Date d) {
	return ts.compareTo(d);
    }

    /**
     * 同 compareTo (java.util.Date d) 方法
     *
     * @param sts java.sql.Timestamp
     * @return int
     */
    public int compareTo(Timestamp sts) {
        return ts.compareTo(sts);
    }

    /**
     * 与给定对象比较是否相等
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
        // Timestamp.equals(Object) is true only for another Timestamp with the same time and
        // nanos.
        return ts.equals(obj);
    }


    /**
     * 同 equals (Object obj) 方法
     * @param sts
     * @return boolean 真 假
     */
    public boolean equals(Timestamp sts) {
        return ts.equals(sts);
    }

    // ==============微秒上的操作====================== //

    /**
     * @return int
     */
    public int getNanos() {
        return ts.getNanos();
    }

    /**
     * @return long
     */
    public long getTime() {
	return ts.getTime();
    }

    // =====================设置微秒=========================================
    public void setNanos(int n) {
	// Field-built objects take the else branch and are rebuilt from y through se with n as the
	// nanos.
	if (t != 0) {
	    // seperateTime left whole seconds in t; n replaces the fraction of that second.
	    ms = n;
	    ts = new Timestamp(t * 1000);
	    ts.setNanos(n);
	} else {
	    ms = n;
	    ts=new Timestamp(y-1900,m-1,d,h,this.n,se,ms);
	}
    }

    /**
     * Both the split fields and the delegate move to the new instant, so the getters and the
     * comparisons agree afterwards.
     */
    public void setTime(long time) {
	seperateTime(time);
    	ts=new Timestamp(time);
    }


/*================================物理算法实现====================================*/
/**
 * 判断是否为闰年
 *
 * @return 是 true 否 false
 */
  private boolean isRn(int y) {
    return (y % 400 == 0 || (y % 4 == 0 && y % 100 != 0)) ? true : false;
  }

/**
 * Splits time into the UTC fields and leaves whole seconds (rounded down) in t.
 */
private void seperateTime(long time){
    // Same day arithmetic as XDate.sepDate, plus ms and the time of day; 3723000 ms gives
    // 1970-01-01 with s 3723, then h 1, n 2, se 3.
    t=time;
    if (t >= 0) {
        ms = (int) (t % 1000);
        t = t / 1000;
        s = (int) (t % 86400);
        d = (int) (t / 86400);
        mm = d / 146097;
        nn = d % 146097;
        y = 1970 + 400 * mm;
        mm = nn / 36524;
        nn = nn % 36524;
        y += 100 * mm;
        mm = nn / 1461;
        nn = nn % 1461;
        y += 4 * mm;
	if (nn > 1096) y += 3;
	if (nn > 730 && nn <= 1096) y += 2;
	if (nn > 365 && nn <= 730) y += 1;
	if (nn == 0) y -= 1;
        //求自1970年某时间，是自XX年XX月XX日按365天把余数算出到这一年的值
        rn_num = (y - 1) / 4 - (y - 1) / 100 + (y - 1) / 400;
        // Subtracting 477, the count for 1969, leaves the leap years from 1970 to y - 1, so d
        // becomes the 0-based day of year y.
        rn_num -= 477;
        d = d - 365 * (y - 1970) - rn_num;

    } else {
        // Floors the division: -1 ms gives ms 999, t -1, s 86399 and d -1, which ends as
        // 1969-12-31 23:59:59.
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
        if (nn < -1096) y -= 3;
        if (nn < -731 && nn >= -1096) y -= 2;
        if (nn < -365 && nn >= -731) y -= 1;
        if (nn == 0) y += 1;
        rn_num = (y + 1) / 4 - (y + 1) / 100 + (y + 1) / 400;
        rn_num -= 477;
        d = d - 365 * (y + 1 - 1970) - rn_num;
        d = d + (isRn(y) ? 366 : 365);
    }

    if (d < 0) {
        y = y - 1;
        d = d + (isRn(y) ? 366 : 365);
    }
    // d turns 1-based, and a day past the year's length rolls into the next year.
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
            if (d > mtod[1][m] && d <= mtod[1][m + 1]) {
                d -= mtod[1][m];
                m = m + 1;
                break;
            }
        }
    } else {
        for (m = 0; m <= 11; m++) {
            if (d > mtod[0][m] && d <= mtod[0][m + 1]) {
                d -= mtod[0][m];
                m = m + 1;
                break;
            }
        }
    }

    //時
    h = s / 3600;
    s = s % 3600;
    n = s / 60;
    se = s % 60;
  }
//------------------------以下为方便用户实现-----------------------

  /**
   * 返回日
   *
   * @return int 日
   */
  int getDates(){
	  // Return the split fields: full year, 1-based month and the UTC time of day.
	  return d;
  }

  int getMonthes(){
	  return m;
  }

  int getYears(){
	  return y;
  }

  int getHour(){
	  return h;
  }

  int getMinute(){
	  return n;
  }
  int getSecond(){
	  return se;
  }

  /**
   * These change only the split field; ts, and with it toString and getTime, keeps the old
   * instant.
   */
  void setHour(int hour){
	  h=hour;
  }

  void setMinute(int minute){
	  n=minute;
  }

  void setSecond(int second){
	  se=second;
  }

  void setDate(long date){
	  // Re-splits the fields from date but, unlike setTime, keeps the current delegate ts.
	  t=date;
	  seperateTime(t);
  }
}
