/*
 * Finds the current process name once and caches it in a static field. It reads
 * /proc/<pid>/cmdline first and falls back to ActivityManager's list of running processes.
 * isCurrentProcessMatch compares the result with the package name.
 */
package app.util;

import app.base.BaseApplication;
import app.device.AppInfo;
import com.galmenex.utils.FileUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * 用于获取当前进程名
 */
public class ProcessName {

  private static String processName;

  public static String getProcessName() {
    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }
    // The lock stops two threads from reading the name at the same time; the recheck inside skips
    // the work if another thread has already filled the cache.
    synchronized (ProcessName.class) {
      if (TextUtils.isEmpty(processName)) {
        BufferedReader reader = null;
        try {
          reader = new BufferedReader(new FileReader(new File("/proc/" + android.os.Process.myPid() + "/cmdline")));
          // cmdline separates arguments with NUL characters, and trim() strips characters up to
          // U+0020, NUL included, so a line such as "app.main\0" becomes "app.main". A null line
          // throws and leads to the fallback below.
          processName = reader.readLine().trim();
          FileUtils.closeQuietly(reader);
        } catch (Throwable throwable) {
          try {
            // An empty result stays effectively uncached, because the isEmpty check makes the next
            // call look it up again.
            processName = getProcessNameByPid(android.os.Process.myPid());
          } finally {
            FileUtils.closeQuietly(reader);
          }
        }
      }
    }
    return processName;
  }

  private static String getProcessNameByPid(int pid) {
    try {
      ActivityManager am = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
      if (am == null) {
        return "";
      }
      List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
      // No manager, an empty list or no matching pid all give an empty string; the catch also
      // turns any exception into one.
      if (processInfoList == null || processInfoList.isEmpty()) {
        return "";
      }
      for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
        if (info.pid == pid) {
          return info.processName;
        }
      }
      return "";
    } catch (Throwable e) {
      return "";
    }
  }

  public static boolean isCurrentProcessMatch() {
    final String mainProcessName = AppInfo.getPackageName2();
    // An empty package name gives false even when the process name is also empty.
    return !TextUtils.isEmpty(mainProcessName) && mainProcessName.equals(getProcessName());
  }
}
