/*
 * Stand-in for Mob's ShareSDK one-key share (not served). It keeps the content of each share
 * (lastShare); the share targets are WeChat and Moments, and there is no WeChat app on this host,
 * so every share ends in onError. Only a test's own call to completeNext may make the next share
 * complete.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    public static volatile OnekeyShare lastShare;

    public String platform;
    public String title;
    public String titleUrl;
    public String url;
    public String site;
    public String siteUrl;
    public String text;
    public String imagePath;
    public Bitmap imageData;
    public String venueName;
    public String venueDescription;
    public boolean silent = true;
    public OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private static boolean completeNext;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setPlatform(String platform) { this.platform = platform; }
    public void disableSSOWhenAuthorize() { }
    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setUrl(String url) { this.url = url; }
    public void setSite(String site) { this.site = site; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public void setText(String text) { this.text = text; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public void setImageData(Bitmap imageData) { this.imageData = imageData; }
    public void setVenueName(String venueName) { this.venueName = venueName; }
    public void setVenueDescription(String venueDescription) { this.venueDescription = venueDescription; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public void setTheme(OnekeyShareTheme theme) { this.theme = theme; }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) { this.customizeCallback = callback; }

    /** For tests only: the next share completes, as it would with WeChat installed. */
    public static synchronized void completeNext() {
        completeNext = true;
    }

    public void show(Context context) {
        lastShare = this;
        Platform target = ShareSDK.getPlatform(platform);
        if (customizeCallback != null && target != null) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.title = title;
            params.text = text;
            params.url = url;
            params.imagePath = imagePath;
            customizeCallback.onShare(target, params);
        }
        boolean complete;
        synchronized (OnekeyShare.class) {
            complete = completeNext;
            completeNext = false;
        }
        if (callback == null) {
            return;
        }
        if (complete) {
            callback.onComplete(target, 9, new java.util.HashMap<>());
        } else {
            callback.onError(target, 9, new IllegalStateException("WeChat is not installed"));
        }
    }
}
