package com.lorrebex.common.calculation;

import com.lorrebex.common.constant.AccountConstant;

import java.util.concurrent.ThreadLocalRandom;

/*
* 初始化数据工具
* */
public class InitiUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Base of the account numbers: a power of ten above both the account count and the 10000
     * accounts of each checker group, so every group's ids have the same number of digits, e.g.
     * 100000 for up to 99999 accounts (ids 100001 to 110000 for a checker group).
     */
    public static int getAccnum(int accnum) {
        // Without the max, a small account count would give a base too short for a checker group's
        // 10000 ids.
        return base(Math.max(accnum, AccountConstant.ACCOUNT_DEFAULT_NUM));
    }

    /**
     * Base of the branch ids: the branches are base+1 to base+brhnum.
     */
    public static int getBrhnum(int brhnum) {
        return base(brhnum);
    }

    /**
     * Base of the customer ids: the customers are base+1 to base+cusnum.
     */
    public static int getCusnum(int cusnum) {
        return base(cusnum);
    }

    /** The smallest power of ten with more digits than num, e.g. 1000 for 8 up to 999. */
    private static int base(int num) {
        // Starting at 10 means zero or a negative num still gives 10.
        int base = 10;
        // With <=, an exact power of ten moves one step up, e.g. 1000 gives 10000, so ids 10001 to
        // 11000 all have five digits. The int holds this only for num below 10^9.
        while (base <= num) {
            base = base * 10;
        }
        return base;
    }

    public static String getRandomString(int length) {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character comes from CHARS, which holds 62 letters and digits. A length of 0
            // gives "".
            sb.append(CHARS.charAt(r.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** An 18-digit identity number. */
    public static String getRandomID() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(18);
        // The first digit is 1 to 9, so the number never starts with 0. The bound 10 is exclusive.
        sb.append(r.nextInt(1, 10));
        for (int i = 1; i < 18; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }

    /** An 11-digit mobile number. */
    public static String getTel() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder("1");
        // The second digit is 3 to 9. The bound 10 is exclusive.
        sb.append(r.nextInt(3, 10));
        for (int i = 2; i < 11; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }
}
