/* Stand-in for Mob's ShareSDK (not served): the share sheet's look. */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme { CLASSIC, SKYBLUE }
