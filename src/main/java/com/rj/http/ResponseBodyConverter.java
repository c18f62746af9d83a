package com.rj.http;

import java.lang.reflect.Type;

/** Hands the body on as it is, for methods that return ResponseBody. */
public class ResponseBodyConverter implements Converter {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T convert(ResponseBody body, Type type, boolean encrypted) {
        return (T) body;
    }
}
