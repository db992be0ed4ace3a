/*
 * Builds random names for generated test data by drawing characters uniformly from two fixed
 * character strings.
 */
package com.lorrebex.common.calculation;

import java.util.concurrent.ThreadLocalRandom;

/*
* 随机姓名工具
* */
public class NameUtil {

    private static final String SURNAMES = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨朱秦尤许何吕施张";

    private static final String GIVEN = "伟芳娜敏静丽强磊军洋勇艳杰娟涛明超秀霞平刚桂英华";

    /** A surname followed by one or two given-name characters. */
    public static String getName() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder();
        sb.append(SURNAMES.charAt(r.nextInt(SURNAMES.length())));
        // nextInt(1, 3) excludes 3, so one or two given-name characters follow; names are two or
        // three characters long, and a character may repeat.
        int len = r.nextInt(1, 3);
        for (int i = 0; i < len; i++) {
            sb.append(GIVEN.charAt(r.nextInt(GIVEN.length())));
        }
        return sb.toString();
    }
}
