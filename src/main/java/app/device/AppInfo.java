/*
 * Process-wide static store of app identity: package, version, channel, debug and test flags,
 * device id, platform id and app key. A single init call fills these, and session id, build time,
 * app key and platform id can also be set on their own. init then asks the PackageManager, through
 * BaseApplication's context, for the first install and last update times, and any failure there
 * leaves both at 0. Until init runs, strings read null, numbers 0 and flags false, so LogUtils
 * stays silent because isDebug is false.
 */
package app.device;

import android.content.pm.PackageInfo;

import app.base.BaseApplication;

public class AppInfo {
	private static String versionName;
	private static int versionCode;
	private static String packageName;
	private static boolean isTest;
	private static boolean isDebug;
	private static String channel;//渠道号
	private static String deviceId;
	private static String sessionId;
	private static int platformId;
	private static String appKey;
	private static long buildTime;
	private static long lastUpdateTime;
	private static long firstInstallTime;

	public static String getVersionName() {
		return versionName;
	}
	public static int getVersionCode() {
		return versionCode;
	}
	/**
	 * Returns the same field as getPackageName.
	 */
	public static String getPackageName2() {
		return packageName;
	}
	public static boolean isTest() {
		return isTest;
	}
	public static boolean isDebug() {
		return isDebug;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getSessionId() {
		return sessionId;
	}

	/**
	 * init does not set this, so it stays null until this is called.
	 */
	public static void setSessionId(String sessionId) {
		AppInfo.sessionId = sessionId;
	}

    public static void setAppKey(String appKey) {
        AppInfo.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setPlatformId(int platformId) {
        AppInfo.platformId = platformId;
    }

    public static int getPlatformId() {
        return platformId;
    }

    /**
     * Returns the same field as getThisVersionFirstStartTime, and is 0 until init has read the
     * package info.
     */
    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * init does not set this, so it stays 0 until this is called.
     */
    public static void setBuildTime(long buildTime) {
        AppInfo.buildTime = buildTime;
    }

    public static long getBuildTime() {
        return buildTime;
    }

    public static String getPackageName() {
        return packageName;
    }

    /** The SDK level: init's last argument. */
    public static String getSdkInt() {
        // Returns the same field as getAppKey.
        return appKey;
    }

    /** The release mode: init's platformId argument. */
    public static int getReleaseMode() {
        // Returns the same field as getPlatformId.
        return platformId;
    }

    /** This version's first start: the time it was installed or updated. */
    public static long getThisVersionFirstStartTime() {
        return lastUpdateTime;
    }

    public static long getFirstInstallTime() {
        return firstInstallTime;
    }

    /**
	 * 应用程序相关信息初始化
	 */
	public static void init(String packageName2, int versionCode2, String versionName2,
                            String channel,boolean isDebug,boolean isTest,String deviceId,int platformId,String appKey) {
		// The setters run first, so the identity fields are stored even if the package lookup
		// below fails.
		setPackageName(packageName2);
		setVersionCode(versionCode2);
		setVersionName(versionName2);
		setChannel(channel);
		setDebug(isDebug);
		setTest(isTest);
		setDeviceId(deviceId);
		setPlatformId(platformId);
		setAppKey(appKey);

		try {
			// Looks up the context's own package name, not the packageName argument. If
			// BaseApplication is not yet attached, the null context throws here and the catch
			// leaves both times at 0.
			PackageInfo packageInfo = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
			firstInstallTime=packageInfo.firstInstallTime;
			lastUpdateTime=packageInfo.lastUpdateTime;
		} catch (Throwable ignored) {
		}
	}
	private static void setDeviceId(String deviceId2) {
		deviceId=deviceId2;
	}
	private static void setChannel(String channel2) {
		channel=channel2;
	}
	private static void setDebug(boolean debug) {
		isDebug=debug;
	}
	private static void setTest(boolean test) {
		isTest=test;
	}
	private static void setPackageName(String packageName2) {
		packageName=packageName2;
	}
	private static void setVersionCode(int versionCode2) {
		versionCode=versionCode2;
	}
	private static void setVersionName(String versionName2) {
		versionName = versionName2;
	}

 
}
