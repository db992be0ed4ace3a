package com.lorrebex.common.calculation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ThreadLocalRandom;

/*
* 随机金额工具
* */
public class AmountUtil {
    /**
     * A random amount from min up to max, rounded to cents.
     */
    public static BigDecimal getRandomMoney(double min, double max) {
        // nextDouble is below 1, so money stays under max. Only the rounding can reach max, e.g.
        // 9.996 with max 10 gives 10.00.
        double money = min + ThreadLocalRandom.current().nextDouble() * (max - min);
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP);
    }
}
