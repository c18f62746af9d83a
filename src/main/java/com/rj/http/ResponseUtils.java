package com.rj.http;

import com.rj.http.bean.Response;

/** Whether the server's envelope reports success. */
public class ResponseUtils {
    public static final int SUCCESS_CODE = 200;

    public static boolean isSuccess(Response<?> response) {
        return response != null && response.code == SUCCESS_CODE;
    }
}
