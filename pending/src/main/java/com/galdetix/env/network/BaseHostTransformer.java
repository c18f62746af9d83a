/*
 * Rewrites request hosts to per-environment subdomains, but only for hosts named by the subclass.
 * The constructor copies supportHostList() into mSupportHost. convertHost returns the host
 * unchanged when the environment is online or the host is not listed. Otherwise
 * convertInternalHost finds the first matching suffix, and getNormalHost replaces that suffix with
 * "." + env + ".envsite.example", turning the remaining dots into dashes.
 */
package com.galdetix.env.network;

import app.env.util.AppInitializer;

import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHostTransformer implements IHostTransform {
    public final List<String> mSupportHost = new ArrayList<>();

    /**
     * supportHostList is called from this superclass constructor, so a subclass override runs
     * before the subclass's own field initializers and must not depend on them.
     */
    public BaseHostTransformer() {
        mSupportHost.clear();
        mSupportHost.addAll(supportHostList());
    }

    @Override
    public String convertHost(String originalHost, String env) {
        //只处理加载mSupportHost数组加入的有效请求，其他请求host由应用层自行进行环境处理
        AppInitializer.logDebug("originalHost:" + originalHost);
        AppInitializer.logDebug("env:" + env);
        if (!EnvSwitcher.isOnline(env) && support(originalHost)) {
            return convertInternalHost(originalHost, env);
        }
        return originalHost;
    }

    /**
     * Matches when some listed host equals originalHost.
     */
    public boolean support(String originalHost) {
        // Matching is exact and case-sensitive, so a host that differs only in letter case is
        // treated as unsupported.
        for (String host : mSupportHost) {
            if (host.equals(originalHost)) {
                return true;
            }
        }
        return false;
    }

    public abstract List<String> supportHostList();

    // 将原始 host 转换为对应环境的子域名
    private String convertInternalHost(String originalHost, String env) {
        if (TextUtils.isEmpty(originalHost)) {
            return "";
        }

        if (TextUtils.isEmpty(env)) {
            return originalHost;
        }

        try {
            // The first matching suffix wins, and hosts with any other suffix come back unchanged.
            // Example: "api.mainsite.example" with env "dev" loses ".mainsite.example", leaving
            // "api", and becomes "api.dev.envsite.example".
            if (originalHost.endsWith(".mainsite.example")) {
                return getNormalHost(originalHost, ".mainsite.example", env);
            } else if (originalHost.endsWith(".envsite.example")) {
                return getNormalHost(originalHost, ".envsite.example", env);
            } else if (originalHost.endsWith(".com")) {
                return getNormalHost(originalHost, ".com", env);
            } else if (originalHost.endsWith(".cn")) {
                return getNormalHost(originalHost, ".cn", env);
            } else if (originalHost.endsWith(".org")) {
                return getNormalHost(originalHost, ".org", env);
            }
            return originalHost;
        } catch (Exception e) {
            e.printStackTrace();
            return originalHost;
        }
    }

    private String getNormalHost(String originalHost, String expectHost, String env) {
        if (TextUtils.isEmpty(originalHost)) {
            return "";
        }

        if (TextUtils.isEmpty(expectHost) || TextUtils.isEmpty(env)) {
            return originalHost;
        }

        // Example: "api.shop.com" with ".com" and env "test" gives
        // "api-shop.test.envsite.example". Only the trailing expectHost is dropped.
        return originalHost.substring(0, originalHost.length() - expectHost.length()).replace(".", "-") + getEnvDomainName(env);
    }

    /**
     * Unlike getNormalHost, this removes every occurrence of expectHost and keeps the dots, so
     * "api.shop.com" with ".com" and env "test" gives "api.shop.test.envsite.example".
     */
    private String get2345Host(String originalHost, String expectHost, String env) {
        if (TextUtils.isEmpty(originalHost)) {
            return "";
        }

        if (TextUtils.isEmpty(expectHost) || TextUtils.isEmpty(env)) {
            return originalHost;
        }

        return originalHost.replace(expectHost, "") + getEnvDomainName(env);
    }

    private String getEnvDomainName(String env) {
        if (TextUtils.isEmpty(env)) {
            return "";
        }
        // For env "dev" this yields ".dev.envsite.example". Both callers already return early on
        // an empty env, so the empty branch above is not reached from them.
        return "." + env + ".envsite.example";
    }
}
