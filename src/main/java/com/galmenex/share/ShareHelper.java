/*
 * Saves bitmaps as PNG files in an app media directory, copies them into the device gallery, and
 * launches ShareSDK's OnekeyShare. Saving goes through saveBitmap or composeAndSaveBitmap, then
 * saveBitmapWithOptions for the former, then writeBitmapToFile. writeBitmapToFile first purges
 * week-old files from that directory, then writes to a uniquely named file from createShareFile.
 * The sharing entry points map a SharePlatform to a ShareSDK platform name and hand OnekeyShare a
 * bitmap or a file path. OnekeyShare's callbacks show toasts and, for file shares, post
 * EventShareImage on EventBus.
 */
package com.galmenex.share;

import app.device.ToastUtils;
import app.util.AppExecutors;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galmenex.R;
import com.galmenex.WoodenFishApplication;
import com.galmenex.eventbus.EventShareImage;
import com.galmenex.ui.activity.BaseActivity;
import com.galmenex.utils.BitmapUtils;
import com.galmenex.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ShareHelper {

    /**
     * Codes for the kind of share. shareImageFile copies whatever shareType it receives into each
     * EventShareImage it posts.
     */
    public static final int SHARE_TYPE_WECHAT = 1;
    public static final int SHARE_TYPE_WECHAT_MOMENTS = 2;
    public static final int SHARE_TYPE_SAVE = 3;

    /**
     * Expects a string of the form "prefix,base64data" and decodes only the text after the first
     * comma. Any exception, such as a missing comma or bad Base64, yields null.
     */
    private static String saveBase64Image(BaseActivity baseActivity, String path) {
        String filePath = null;
        try {
            byte[] bytes = Base64.decode(path.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Through saveBitmap, this writes the bitmap decorated and leaves it unrecycled.
            filePath = saveBitmap(baseActivity, bitmap, false);
        } catch (Exception e) {
        }
        return filePath;
    }

    private static void deleteOldFiles(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        try {
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files!= null && files.length > 0) {
                    for (File f : files) {
                        // lastModified is 0 for a file that cannot be read. With that value the
                        // gap is huge, so such a file is deleted.
                        Long aLong = f.lastModified();
                        Long cal = Calendar.getInstance().getTimeInMillis();
                        // abs means a file stamped in the future also counts by its distance from
                        // now.
                        long gap = Math.abs(cal -aLong);
                        Long minuteTime = 60 * 1000L;
                        // 60000 ms × 60 × 24 × 7 = 604,800,000 ms, which is seven days. A file
                        // exactly seven days old is deleted.
                        if (gap >= minuteTime * 60 * 24 * 7) {
                            f.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute path of the written PNG, or null on failure. With a foreground, the two
     * bitmaps are composed. Otherwise the background is only decorated.
     */
    public static String composeAndSaveBitmap(Context context, Bitmap background, Bitmap foreground, boolean recycle) {
        if (context != null || background != null) {
            try {
                Bitmap bitmap;
                if (foreground != null) {
                    bitmap = BitmapUtils.composeBitmap(context, background, foreground);
                } else {
                    bitmap = BitmapUtils.decorateBitmap(context, background);
                }
                File file = writeBitmapToFile(context, bitmap, getMediaDir("mediaFiles"));
                // Recycles the background and the result. The foreground is never recycled here.
                if (recycle) {
                    BitmapUtils.recycleBitmap(background);
                    BitmapUtils.recycleBitmap(bitmap);
                }
                if (file != null) {
                    return file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String saveBitmap(Context context, Bitmap bitmap, boolean recycle) {
        // The bitmap is always decorated before it is written.
        return saveBitmapWithOptions(context, bitmap, true, recycle);
    }

    /**
     * Builds a path under FileUtils.getAppDir() and creates it with mkdirs if it is missing. The
     * result of mkdirs is not checked, so the path is returned even if creation failed.
     */
    public static String getMediaDir(String dirName) {
        String sharePath = FileUtils.getAppDir() + File.separator + dirName;
        File shareFile = new File(sharePath);
        if (!shareFile.exists()) {
            shareFile.mkdirs();
        }
        return sharePath;
    }

    /**
     * bgBnali true decorates the bitmap before writing. False writes the bitmap as given. When
     * recycle is set and no decoration happened, bm and bitmap are the same object, so
     * recycleBitmap is called twice on it.
     */
    public static String saveBitmapWithOptions(Context context, Bitmap bitmap, boolean bgBnali, boolean recycle) {
        if (context != null || bitmap != null) {
            try {
                Bitmap bm;
                if (bgBnali) {
                    bm = BitmapUtils.decorateBitmap(context, bitmap);
                } else {
                    bm = bitmap;
                }
                File file = writeBitmapToFile(context, bm, getMediaDir("mediaFiles"));
                if (recycle) {
                    BitmapUtils.recycleBitmap(bitmap);
                    BitmapUtils.recycleBitmap(bm);
                }
                if (file != null) {
                    return file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only WECHAT and WECHATMOMENTS map to names. SAVE falls through and yields null, which makes
     * shareImageFile return early and leaves shareWithBitmap without a fixed platform. A null
     * argument throws NullPointerException from the switch.
     */
    public static String getPlatformName(SharePlatform sharePlatform) {
        String platformName = null;
        switch (sharePlatform) {
            case WECHAT:
                platformName = Wechat.NAME;
                break;
            case WECHATMOMENTS:
                platformName = WechatMoments.NAME;
                break;
        }
        return platformName;
    }

    /**
     * 创建运行时照片路径
     */
    private static File createShareFile(Context context, String path) {
        // A random UUID makes each name unique, so successive saves never overwrite each other.
        String absolutePath = "shareFile" + UUID.randomUUID().toString() + ".png";
        File file = new File(path, absolutePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // If the file cannot be created in the target directory, a fixed name in internal
                // storage is used instead, so repeated fallbacks reuse one file. With a null
                // context, the uncreated file is returned and FileOutputStream tries to create it.
                if (context != null) {
                    File aimFile = context.getFilesDir();
                    file = new File(aimFile, "shareFile.png");
                    try {
                        file.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return file;
    }

    /**
     * 照片写到SD卡filePath路径
     */
    private static File writeBitmapToFile(Context context, Bitmap bitmap, String filePath) {
        // A null bitmap or empty directory returns before any old file is deleted.
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        // 先删除超过7天的缓存图片
        deleteOldFiles(filePath);
        File cacheFile = createShareFile(context, filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheFile);
            // compress signals failure by returning false. Throwing here routes that case into the
            // catch, which deletes the partial file and returns null. The quality value has no
            // effect for lossless PNG.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            cacheFile.delete();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cacheFile;
    }

    /**
     * The work runs on a background thread from AppExecutors, and callbacks are invoked on that
     * thread. Each outcome reached below calls exactly one of onSaveSuccess or onSaveFailed.
     */
    public static void saveImageToGallery(String filePath, ISavePicCallback callback) {
        AppExecutors.executeInBackground(new Runnable() {
            @Override
            public void run() {
                File originalFile = new File(filePath);
                //1、检测手机是否存在SD卡
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    if (callback != null) {
                        callback.onSaveFailed();
                    }
                    return;
                }
                //2、获取要存放到相册的目录
                File parent  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
                // mkdir creates only this last directory level. The directory is used only by the
                // pre-Android-10 branch.
                if(!parent.exists())//目录不存在的话，就直接创建目录
                {
                    parent.mkdir();
                }
                //设置文件名
                String galleryFileName = "WoodenFishShare" + System.currentTimeMillis() / 1000 + ".png";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10 and later refuse a file path (_data): the record comes first, and
                    // the image is written into DCIM through the Uri that it returns.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, galleryFileName);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    ContentResolver resolver = WoodenFishApplication.getApplication().getContentResolver();
                    try (InputStream in = new FileInputStream(originalFile);
                         OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
                        byte[] buffer = new byte[1024];
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        for (int len; (len = in.read(buffer)) != -1; ) out.write(buffer, 0, len);
                    } catch (Throwable t) {
                        if (callback != null) callback.onSaveFailed();
                        return;
                    }
                    if (callback != null) callback.onSaveSuccess();
                    return;
                }
                // Before Android 10, the file is copied into DCIM by path, registered with its
                // _data path, and announced by a scan broadcast so the gallery lists it.
                boolean resNum = FileUtils.copyFile(originalFile, parent, galleryFileName);
                if (resNum) {
                try {
                    File imageFile = new File(parent, galleryFileName);
                    //通过MediaStore,将文件信息保存到系统媒体库中
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, imageFile.getName());
                    values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "");

                    WoodenFishApplication.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    //发送扫描存储卡广播
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(imageFile));
                    WoodenFishApplication.getApplication().sendBroadcast(intent);

                    if (callback != null) {
                        callback.onSaveSuccess();
                    }
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onSaveFailed();
                    }
                }
                } else {
                    if (callback != null) {
                        callback.onSaveFailed();
                    }
                }
            }
        });
    }

    public static void shareWithResourceImage(Context context, String title,  String text, int resID, String url, SharePlatform sharePlatform) {
        String sharePlatformName = getPlatformName(sharePlatform);
        // Decodes the resource on the calling thread. For SAVE the platform name is null, so no
        // fixed platform is set.
        Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), resID);
        shareWithBitmap(context, title, text, imageBitmap, url, sharePlatformName);
    }

    public static void shareImageWithPlatform(FragmentActivity baseActivity, String picPath, SharePlatform sharePlatform, String title,String text, int shareType) {
        String sharePlatformNames = getPlatformName(sharePlatform);
        // SAVE maps to a null name, so shareImageFile returns without sharing or posting an event.
        shareImageFile(baseActivity, picPath, sharePlatformNames, title, text, shareType);
    }

    /**
     * The url fills the title link, the link and the site link, and the title doubles as the site
     * name. The callbacks only show toasts, and no EventBus event is posted. Exceptions while
     * building or showing the share are logged.
     */
    public static void shareWithBitmap(Context context, String title, String text,  Bitmap imageBitmap, String url, String platform) {
        try {
            OnekeyShare oks = new OnekeyShare();
            if (platform!= null) {
                oks.setPlatform(platform);
            }
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题
            oks.setTitle(title);
            //分享跳转连接
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setSite(title);

            oks.setText(text);

            oks.setSiteUrl(url);
            //分享图片bitmap
            oks.setImageData(imageBitmap);
            // 自定义分享信息回调
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams params) {
                }
            });
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showShort(WoodenFishApplication.getApplication().getString(R.string.share_success));
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.showShort(WoodenFishApplication.getApplication().getString(R.string.share_failed));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showShort(WoodenFishApplication.getApplication().getString(R.string.share_cancel));
                }
            });
            // 启动分享GUI
            oks.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片
     */
    public static void shareImageFile(FragmentActivity activity, String filePath, String platform, String aTitle, String aDesc, final int shareType) {
        try {
            // Returns silently, without posting an event, when there is no activity, no file path
            // or no platform.
            if (activity == null || TextUtils.isEmpty(filePath) || platform == null) {
                return;
            }
            OnekeyShare oks = new OnekeyShare();
            // 为false的话，就是直接弹出分享界面而不再弹出授权的webview
            oks.setSilent(false);
            oks.setTheme(OnekeyShareTheme.CLASSIC);

            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            oks.setVenueName("天天木鱼");
            oks.setVenueDescription("天天木鱼");
            oks.setImagePath(filePath);
            // Each outcome posts EventShareImage with the caller's shareType: true on completion,
            // false on error or cancel.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showShort(WoodenFishApplication.getApplication().getString(R.string.share_success));
                    EventBus.getDefault().post(new EventShareImage(shareType, true));
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    EventBus.getDefault().post(new EventShareImage(shareType, false));
                    ToastUtils.showShort(WoodenFishApplication.getApplication().getString(R.string.share_failed));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showShort(WoodenFishApplication.getApplication().getString(R.string.share_cancel));
                    EventBus.getDefault().post(new EventShareImage(shareType, false));
                }
            });
            // Setting a platform makes OnekeyShare share straight to it rather than offering a
            // choice.
            oks.setPlatform(platform);
            oks.show(activity);
        } catch (Exception e) {
        }
    }

}
