package com.lorrebex.common.util;

import com.alibaba.fastjson.JSON;
import com.lorrebex.common.fastjson.JsonResult;

public class DependenceUtil {
    /**
     * @description 返回结果
     * @param code
     * @param msg
     * @param data
     * @return
     */
    public static String responseResult(int code, String msg, String data) {
        // The result is serialized with fastjson, so the string is the JSON form of the JsonResult
        // fields.
        return JSON.toJSONString(new JsonResult(code, msg, data));
    }
}
