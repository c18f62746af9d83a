/*
 * Turns a response body into an object of the requested type. It reads the body as text, decrypts
 * it first when the cache flag is set, and parses it with Gson.
 */
package com.rj.http;

import app.device.GsonUtils;

import com.google.gson.JsonSyntaxException;
import com.rj.http.exception.ConvertException;
import com.rj.http.security.SecJob;

import java.lang.reflect.Type;

public class ResponseConverter implements Converter {

    @Override
    public <T> T convert(ResponseBody response, Type type, boolean cache) throws ConvertException {
        String json = null;
        try {
            json = response.string();
            if (cache) {
                json = SecJob.decryptString(json);
            }
            return GsonUtils.parseTypeOrThrow(json, type);
        } catch (Throwable e) {
            ConvertException convertException = new ConvertException(e);
            if (e instanceof JsonSyntaxException) {
                convertException.setResponse(json);
            }
            throw convertException;
        }
    }
}
