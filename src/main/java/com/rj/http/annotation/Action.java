package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** The server action, sent as postMethod. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Action {
    String value();
}
