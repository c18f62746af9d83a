package com.rj.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
/** POSTed to the server in the data/version envelope. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Post {
}
