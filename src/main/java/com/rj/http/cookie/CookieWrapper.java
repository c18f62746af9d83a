package com.rj.http.cookie;

import java.io.Serializable;

/** A copy of an OkHttp cookie that can be kept and compared. */
public class CookieWrapper implements Serializable {
    public String name;
    public String value;
    public long expiresAt;
    public String domain;
    public String path;
    public boolean secure;
    public boolean httpOnly;
    public boolean hostOnly;
    public boolean persistent;
}
