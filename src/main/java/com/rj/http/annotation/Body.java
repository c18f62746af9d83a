package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** A String argument is sent as the raw JSON body; a Map argument as HTTP headers. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {
}
