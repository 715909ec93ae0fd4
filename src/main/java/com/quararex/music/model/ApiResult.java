package com.quararex.music.model;

/**
 * 接口返回结果
 * <p>
 * JSON: {"code": int, "msg": string, "data": T, "records": T}. code 200 means success and 401
 * an expired login. List pages come in records, so T is the list type there.
 */
public class ApiResult<T> {

    private int code;
    private String msg;
    private T data;
    private T records;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getRecords() {
        return records;
    }
}
