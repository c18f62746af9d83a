package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** The server module, sent as postController. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Module {
    String value();
}
