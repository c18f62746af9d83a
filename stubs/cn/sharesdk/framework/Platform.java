/* Stand-in for Mob's ShareSDK (cn.sharesdk, not served): a share target. */
package cn.sharesdk.framework;

public abstract class Platform {
    public abstract String getName();

    /** The content of one share, as a callback may change it. */
    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String imagePath;
    }
}
