/*
 * Holds the one-letter type codes for chkuplog records; the comment on each code names the fields
 * and sort order tied to it.
 */
package com.lorrebex.common.constant;

public class ChkuplogConstant {
    /*
    * account_num sjno 降序
    */
    public static final String CHKUPLOG_TYPE_A="A";

    /*
     * 贷款day（当日）降序
     */
    public static final String CHKUPLOG_TYPE_C="C";
     /*
     *  机构号、日期（年月日）
     */
    public static final String CHKUPLOG_TYPE_I="I";
     /*
     *  活期block、开户日
     */
    public static final String CHKUPLOG_TYPE_D="D";
}
