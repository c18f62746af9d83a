package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** A form field: the argument is sent under this name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
    String value();
}
