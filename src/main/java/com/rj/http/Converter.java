package com.rj.http;

import com.rj.http.exception.ConvertException;

import java.lang.reflect.Type;

/**
 * Turns a response body into the method's result type; encrypted says whether the body must be
 * decrypted first.
 */
public interface Converter {
    <T> T convert(ResponseBody body, Type type, boolean encrypted) throws ConvertException;
}
