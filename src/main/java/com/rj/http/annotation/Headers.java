package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** Sent as a JSON body: the @Body argument, with the JSON content type. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Headers {
}
