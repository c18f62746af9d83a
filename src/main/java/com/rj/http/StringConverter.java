/*
 * Reads the whole body as text, decrypts it through SecJob when the call is marked encrypted, and
 * wraps any Throwable in ConvertException.
 */
package com.rj.http;

import com.rj.http.exception.ConvertException;
import com.rj.http.security.SecJob;

import java.lang.reflect.Type;

/** The body as text, for methods that return String. */
public class StringConverter implements Converter {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T convert(ResponseBody body, Type type, boolean encrypted) throws ConvertException {
        try {
            String text = body.string();
            return (T) (encrypted ? SecJob.decryptString(text) : text);
        } catch (Throwable e) {
            throw new ConvertException(e);
        } finally {
            // The body is closed on every path, after a result or after a failure.
            body.close();
        }
    }
}
