package com.rj.http.bean;

/** The server's envelope: a code (200 is success), a message and the data. */
public class Response<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
