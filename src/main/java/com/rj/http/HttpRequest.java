/*
 * Holds the fixed settings of one HTTP request, filled in through the nested Builder and then used
 * to create a Call. build() picks a response converter from the response type when none was set.
 * The built request shares the Builder's params, files and header maps instead of copying them. It
 * also keeps its own snapshot of the params taken at construction, which resetParams restores.
 * createCall instantiates the configured call class, or falls back to a ProxyCall.
 */
package com.rj.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpRequest {


    private final int retryCount;
    private final String method;
    private final int type;
    private final Type responseType;
    private final Class<?> callClass;
    private final Converter converter;
    private final Map<String, String> params;
    private final Map<String, List<File>> files;
    private final int mode;
    private final boolean cacheable;
    /**
     * Holds a copy of the params as they were at construction, not HTTP headers; getHeaders
     * returns headers2, the Builder's header map.
     */
    private final Map<String, String> headers;
    private final Map<String, String> body;
    private final String url;
    private final String path;
    private final String baseUrl;
    private final Map<String, String> headers2;

    public HttpRequest(Builder builder) {

        this.retryCount = builder.retryCountValue;
        this.method = builder.method;
        this.type = builder.type;
        this.responseType = builder.responseType;
        this.callClass = builder.callClass;
        this.converter = builder.converter;
        // This is the Builder's own map, not a copy, so later changes made through either object
        // are visible to both.
        this.params = builder.params;
        this.files = builder.files;
        this.mode = builder.mode;
        this.cacheable = builder.cacheable;
        this.headers = new HashMap<>();
        // The snapshot is taken now so that resetParams can later undo any params added or changed
        // after construction.
        this.headers.putAll(params);
        this.body = builder.body;
        this.url = builder.url;
        this.path = builder.path;
        this.baseUrl = builder.baseUrl;
        this.headers2 = builder.headers;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public Call<?> createCall() {
        // An interface cannot be instantiated, so interface call classes go straight to the proxy;
        // a concrete class needs an accessible no-argument constructor.
        if (!callClass.isInterface()) {
            try {
                // Any failure here, such as a missing constructor or a class that is not a Call,
                // is swallowed and the proxy call is used instead.
                return ((Call<?>) callClass.newInstance()).initialize(this);
            } catch (Throwable e) {
                // fall back to the proxy call below
            }
        }
        return new ProxyCall<>().initialize(this);
    }

    public int getMode() {
        return mode;
    }

    public Converter getConverter() {
        return converter;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers2;
    }

    public Class<?> getCallClass() {
        return callClass;
    }

    public void resetParams() {
        // Clears the shared params map and refills it from the construction-time snapshot; the
        // Builder sees the same change because the map is shared.
        params.clear();
        params.putAll(headers);
    }

    public Type getResponseType() {
        return responseType;
    }

    public Map<String, List<File>> getFiles() {
        return files;
    }

    public String getMethod() {
        return method;
    }


    public class StrategyType {
        public static final int DEFAULT = 0;
        public static final int SINGLE = 1;
        public static final int MULTIPLE = 2;
    }

    public class CallbackType {
        public static final int NONE = 0;
        public static final int TEXT = 1;
        public static final int JSON = 2;
    }


    static class Builder {
        private String url;
        private String method;
        protected int type;

        private Type responseType;

        private Class<?> callClass;
        private Converter converter;
        /**
         * These are the defaults when a setter is never called: mode 0, two retries, not
         * cacheable, empty param, file and header maps, and a null body.
         */
        private int mode = 0;
        private int retryCountValue = 2;
        private boolean cacheable = false;
        private Map<String, String> params = new HashMap<>();
        private Map<String, List<File>> files = new HashMap<>();
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> body;
        private String path;
        private String baseUrl;

        public HttpRequest build() {
            // An explicit converter is always kept. Otherwise the choice follows responseType:
            // ResponseBody and String each get their own converter, and any other type, including
            // a null one, gets the Gson-based ResponseConverter.
            if (converter == null) {
                if (ResponseBody.class.equals(responseType)) {
                    converter = new ResponseBodyConverter();
                } else if (String.class.equals(responseType)) {
                    converter = new StringConverter();
                } else {
                    converter = new ResponseConverter();
                }
            }
            return new HttpRequest(this);
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCountValue = retryCount;
            return this;
        }

        public Builder setConverter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Builder setBody(Map<String, String> body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, Object value) {
            // An empty or null name, or a null value, is skipped without error; other values are
            // stored as their String.valueOf text, and a repeated name replaces the earlier value.
            if (!TextUtils.isEmpty(name) && value != null) {
                headers.put(name, String.valueOf(value));
            }
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public Builder addParam(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                // files are kept apart from the plain string params
                if (value instanceof File) {
                    // A single File is wrapped in a one-element list so that files always maps a
                    // key to a list; it replaces any files already stored under that key.
                    List<File> temp = new ArrayList<>();
                    temp.add((File) value);
                    files.put(key, temp);
                } else if (value.getClass().isAssignableFrom(new TypeToken<ArrayList<File>>() {
                }.getRawType()) && isFileList((List) value)) {
                    List list = (List) value;
                    files.put(key, list);
                } else {
                    this.params.put(key, String.valueOf(value));
                }
            }
            return this;
        }

        /**
         * Returns true for an empty list, so an empty ArrayList is stored as an upload entry with
         * no files; a null element counts as not a File.
         */
        private static boolean isFileList(List<?> list) {
            for (Object item : list) {
                if (!(item instanceof File)) {
                    return false;
                }
            }
            return true;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    addParam(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    addHeader(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setResponseType(Type responseType) {
            this.responseType = responseType;
            return this;
        }

        public Builder setCallClass(Class<?> callClass) {
            this.callClass = callClass;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }
    }
}
