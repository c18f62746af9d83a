/*
 * Builds log tag names from the app's package name and looks up a tag's value among system
 * properties. initAppTag must run first; until then getTag returns "".
 */
package app.env.log;

import app.env.util.PackageUtils;
import app.env.util.RomUtils;

import android.content.Context;
import android.text.TextUtils;

public class LogTags {
  public static final String LOG_TAG_PREFIX = "log.tag.";
  public static String appTag;

  public static void initAppTag(Context context) {
    String packageName = PackageUtils.getPackageName(context);
    // Example: package com.example.app becomes appTag com_example_app, so getTag("net") yields
    // com_example_app.net.
    if (!TextUtils.isEmpty(packageName)) appTag = packageName.replace(".", "_");
  }

  public static String getTag(String postFix) {
    if (TextUtils.isEmpty(appTag) || TextUtils.isEmpty(postFix)) {
      return "";
    }
    return appTag + "." + postFix;
  }
  
  public static String getLogTag(String postFix) {
    if (TextUtils.isEmpty(postFix)) {
      return "";
    }
    // With that tag, the property queried is log.tag.com_example_app.net. A missing or empty
    // property gives "".
    return RomUtils.getSystemProperty(LOG_TAG_PREFIX + getTag(postFix), "");
  }
}
