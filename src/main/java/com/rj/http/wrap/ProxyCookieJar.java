/*
 * Bridges OkHttp's cookie hooks to a CookieCache, converting cookies through CookieTransformer.
 * Every method is synchronized on the jar, which serializes access to a cache that OkHttp may
 * reach from several threads. Expired cookies are purged lazily, when a request asks for cookies.
 */
package com.rj.http.wrap;

import com.rj.http.cookie.CookieCache;
import com.rj.http.cookie.CookieWrapper;
import com.rj.http.cookie.HashCookieCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ProxyCookieJar implements CookieJar {

    private CookieCache cache;
    private CookieTransformer transformer;

    public ProxyCookieJar() {
        this.cache = new HashCookieCache();
        this.transformer = new CookieTransformer();
    }

    public ProxyCookieJar(CookieCache cache) {
        this.cache = cache;
        this.transformer = new CookieTransformer();
    }

    private boolean isExpired(Cookie cookie) {
        // expiresAt is in epoch milliseconds; a cookie whose expiry equals the current time still
        // counts as live.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    public synchronized void clearCookies(){
        cache.clear();
    }

    /**
     * 保存来自服务端的 Cookie
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The url is not used: every cookie is stored, and the cache replaces equal entries.
        cache.addAll(transformer.transform2WrapperList(cookies));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Walks the whole cache on each request. Expired cookies are removed through the iterator;
        // of the rest, only those Cookie.matches accepts for this url, by domain, path and secure
        // flag, are sent.
        for (Iterator<CookieWrapper> iterator = cache.iterator(); iterator.hasNext(); ) {
            Cookie cookie = transformer.transform(iterator.next());
            if (isExpired(cookie)) {
                iterator.remove();
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

}
