/*
 * Process kind codes shared by the initialisation and business-test flows.
 */
package com.lorrebex.common.constant;

public class ProcessConstant {
    /*
    *
    * 1-初始化流程 2-业务测试流程
     */

    public static final String  PROCESS_INIT="1";

    public static final String PROCESS_BUSINESS="2";
}
