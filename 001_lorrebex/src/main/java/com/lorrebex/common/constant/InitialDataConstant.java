package com.lorrebex.common.constant;

/**
 * Fixed text written into every branch row that initialization creates.
 */
public class InitialDataConstant {
    public static final String INITIALIZATION_ADDRESS="北京市海淀区中关村"; //init Branch address
    public static final String INITIALIZATION_PHONE="010-12345678"; //init Branch phone
}
