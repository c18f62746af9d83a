/*
 * Thin wrappers over android.util.Log at warn, debug, error, info, verbose and wtf levels, each
 * with and without a Throwable. Every call first checks AppInfo.isDebug, so nothing is logged
 * until AppInfo.init has been called with isDebug true, and a build that passes false logs nothing
 * at all.
 */
package app.device;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
	public static void warn(String tag, String msg) {
		if (AppInfo.isDebug()) {
			Log.w(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (AppInfo.isDebug()) {
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (AppInfo.isDebug()) {
			Log.d(tag, msg, tr);
		}
	}

	public static void error(String tag, String msg) {
		if (AppInfo.isDebug()) {
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (AppInfo.isDebug()) {
			Log.e(tag, msg, tr);
		}
	}

	public static void info(String tag, String msg, Throwable tb) {
		if (AppInfo.isDebug()) {
			Log.i(tag, msg, tb);
		}
	}

	public static void info(String tag, String msg) {
		if (AppInfo.isDebug()) {
			Log.i(tag, msg);
		}
	}

	public static void verbose(String tag, String msg) {
		if (AppInfo.isDebug()) {
			Log.v(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable tb) {
		if (AppInfo.isDebug()) {
			Log.v(tag, msg, tb);
		}
	}

	public static void warn(String tag, String msg, Throwable tb) {
		if (AppInfo.isDebug()) {
			Log.w(tag, msg, tb);
		}
	}

	/**
	 * Log.wtf is gated too, so even these reports are dropped when debug is off.
	 */
	public static void wtf(String tag, String msg) {
		if (AppInfo.isDebug()) {
			Log.wtf(tag, msg);
		}
	}

	public static void wtf(String tag, String msg, Throwable tb) {
		if (AppInfo.isDebug()) {
			Log.wtf(tag, msg, tb);
		}
	}
}
