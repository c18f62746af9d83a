package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** Every entry of the Map argument is sent as a form field. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMap {
}
