/*
 * Lists the share targets, each with a logo name and a display label. Labels are read from string
 * resources when the enum is first loaded, so the application must already exist then. Labels keep
 * the language in effect at that moment.
 */
package com.galmenex.share;

import com.galmenex.R;
import com.galmenex.WoodenFishApplication;

public enum SharePlatform {
    WECHAT("share_icon_wechat", WoodenFishApplication.getApplication().getString(R.string.share_platform_wechat)),//微信好友
    WECHATMOMENTS("share_icon_wechatmoments", WoodenFishApplication.getApplication().getString(R.string.share_platform_wechat_moments)),//微信朋友圈
    SAVE("share_icon_save", WoodenFishApplication.getApplication().getString(R.string.share_platform_save));//保存图片

    private final String logo;
    private final String name;

    SharePlatform(String logo, String name) {
        this.logo = logo;
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
