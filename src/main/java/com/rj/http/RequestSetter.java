/*
 * Small adapters that each apply one typed value to an HttpRequest.Builder. Each concrete subclass
 * passes its value unchanged to one Builder method. Only ParamSetter keeps state: the parameter
 * key it was created with.
 */
package com.rj.http;

import java.util.Map;

abstract class RequestSetter<T> {
    /**
     * Setters that call addHeaders or addParams merge entries into what the builder already holds.
     * The others overwrite the previous value, so the last value applied wins.
     */
    abstract void apply(HttpRequest.Builder builder, T t);

    static class UrlSetter extends RequestSetter<String> {

        @Override
        void apply(HttpRequest.Builder builder, String value) {
            builder.setUrl(value);
        }
    }

    static class BodySetter extends RequestSetter<Map<String, String>> {

        @Override
        void apply(HttpRequest.Builder builder, Map<String, String> value) {
            builder.setBody(value);
        }
    }

    static class MethodSetter extends RequestSetter<String> {

        @Override
        void apply(HttpRequest.Builder builder, String value) {
            builder.setMethod(value);
        }
    }

    static class ConverterSetter extends RequestSetter<Converter> {

        @Override
        void apply(HttpRequest.Builder builder, Converter value) {
            builder.setConverter(value);
        }
    }

    static class RetryCountSetter extends RequestSetter<Integer> {

        @Override
        void apply(HttpRequest.Builder builder, Integer value) {
            // The Integer is unboxed to match the int parameter of setRetryCount.
            builder.setRetryCount(value);
        }
    }

    static final class HeadersSetter extends RequestSetter<Map<String, String>> {

        @Override
        void apply(HttpRequest.Builder builder, Map<String, String> value) {
            builder.addHeaders(value);
        }
    }

    static final class ParamSetter<T> extends RequestSetter<T> {
        private String key;

        public ParamSetter(String key) {
            this.key = key;
        }

        @Override
        void apply(HttpRequest.Builder builder, T value) {
            // A null value is skipped here; addParam would ignore it as well, so a null never
            // reaches the builder either way.
            if (value != null)
                builder.addParam(key, value);
        }
    }

    static final class ParamsSetter extends RequestSetter<Map<String, String>> {

        @Override
        void apply(HttpRequest.Builder builder, Map<String, String> value) {
            builder.addParams(value);
        }
    }
}
