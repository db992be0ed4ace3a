package com.lorrebex.common.constant;

import java.math.BigDecimal;

/**
 * Holds string codes stored in account, tranlist and tranwater columns, so the values must match
 * the stored data exactly.
 */
public class AccountConstant {
    // Account account_type
    // trancfg_credit =='D' account_type !=1
    // trancfg_credit =='C' account_type !=2
    public static final String ACCOUNT_NORMAL="0"; //常规账户
    /**
     * Code "1" is the account_type that the rule above bars for debit entries.
     */
    public static final String ACCOUNT_SALES="1"; //收支类账户
    /**
     * Code "2" is the account_type that the rule above bars for credit entries.
     */
    public static final String ACCOUNT_ONLYIN="2"; //只收账户
    public static final String ACCOUNT_ONLYOUT="3"; //只支账户
    public static final String ACCOUNT_NOINOUT="4"; //收支账户均不允许

    public static final String TRANLIST_D="D"; //借方
    public static final String TRANLIST_C="C"; //贷方

    public static final String ACCOUNT_TRAN_SUCCESS="1"; // tranwater_state 交易成功
    public static final String ACCOUNT_TRAN_FAILURE="0"; // tranwater_state 交易失败


    public static final double ACCOUNT_DEFAULT_MONERY=10000; //config 默认金额//
    /**
     * Built with BigDecimal.valueOf, so the value keeps the decimal text 88888888.88.
     */
    public static final BigDecimal ACCOUNT_BIGDECIMAL_MONERY = BigDecimal.valueOf(88888888.88); // Tranwater_tranmoney 汇总默认值

    /**
     * A negative value, kept out of the range that real sequence numbers use.
     */
    public static final int ACCOUNT_SEQ_FAILURE=-1; // account_seq 默认
    public static final int ACCOUNT_DEFAULT_NUM = 10000;// init 默认

}
