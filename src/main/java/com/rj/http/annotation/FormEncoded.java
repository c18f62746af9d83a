package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** Sent as a form body. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FormEncoded {
}
