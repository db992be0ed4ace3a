package com.lorrebex.common.fastjson;

/**
 * Result of an HTTP call: code 0 means success, msg says what happened and data carries the
 * answer, if any. Written and read as JSON, so it keeps a no-argument constructor and setters.
 */
public class JsonResult {

    private int code;

    private String msg;

    /**
     * The answer is carried as text, e.g. the process id, so structured data has to be serialized
     * into it.
     */
    private String data;

    public JsonResult() {
    }

    public JsonResult(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Gives code 0 with null data, the same shape the controllers build by hand on success.
     */
    public static JsonResult success() {
        return new JsonResult(0, "success", null);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "JsonResult{code=" + code + ", msg='" + msg + "', data='" + data + "'}";
    }
}
