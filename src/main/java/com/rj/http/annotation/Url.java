package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** The full URL of the request. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {
}
