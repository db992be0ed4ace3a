package com.lorrebex.common.constant;

/*
* 交易配置信息标准值
* */
public class TrancfgConstant {
//    转账
    public static final String TRANCFG_ACCOUNTS_TRANSFER="1001";

//    查询
    public static final String TRANCFG_ACCOUNTS_QUERY="1002";

//    逐户查询发放查询
    public static final String TRANCFG_ACCOUNTS_SALARY="1003";

//    定期存款
    public static final String TRANCFG_ACCOUNTS_DEPOSIT="1004";

//    定期取款
    public static final String TRANCFG_ACCOUNTS_WITHDRAW="1005";

    //    资金存量核对
    public static final String TRANCFG_ACCOUNTS_INVENTORY="1006";
}
