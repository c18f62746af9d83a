/*
 * Checks runtime permissions in two ways. hasPermissions is the cheap path: it checks the
 * package-manager grant and then the app-op mode, failing fast on the first denied entry.
 * checkPermissionStrict probes one permission by actually using the resource. It opens the camera,
 * records audio, queries location or telephony, reads or writes contacts, or touches external
 * storage. A probe that returns false or throws counts as denied and is reported through
 * DeviceEventReporter. Permissions with no probe in the switch are reported as granted.
 */
package com.galdetix.epermission.check;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdetix.epermission.SpecialPermissions;
import com.galdetix.epermission.util.AppOpsUtil;
import com.galdetix.epermission.util.DeviceEventReporter;
import com.galdetix.epermission.util.Logger;
import com.galdetix.epermission.util.RomDetector;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 权限检测逻辑
 */

public class PermissionChecker {

    /**
     * check permission on sdk
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or array means denied, while an empty array passes through the loop and
        // returns true.
        if (context == null || permissions == null) {
            return false;
        }
        // When the SDK/ROM pair is unsupported, every permission is reported granted without
        // asking the system. Because isSupportedOnSdk is false below LOLLIPOP, and below M unless
        // RomDetector.isXiaomi(), the pre-M op branch below only runs on API 21–22 for that ROM.
        if (!PermissionVersions.isSupportedOnSdk(permissions)) {
            return true;
        }
        for (String permission : permissions) {
            // A null or empty name fails the whole set.
            if (TextUtils.isEmpty(permission)) {
                return false;
            }
            int status = context.checkPermission(permission, Process.myPid(), Process.myUid());
            Logger.info("checkPermission:" + status + ":" + permission);
            // A package-manager denial is final; only a grant goes on to the app-op check below.
            if (status == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This skips only this permission; any permissions later in the array are still
                // checked.
                if (RomDetector.is360Ui()) {
                    if (SpecialPermissions.isSpecial(permission)) {
                        //在360OS上，如果此权限是特殊权限，则系统直接返回允许，通过其他方式进行实际检测
                        continue;
                    }
                }
                // permissionToOp gives null for permissions with no mapped op, and such
                // permissions pass on the package-manager grant alone.
                String op = AppOpsManager.permissionToOp(permission);
                if (TextUtils.isEmpty(op)) {
                    continue;
                }
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                String packageName = context.getPackageName();
                // When getPackageName is null, the first package sharing this uid is used. No
                // packages for the uid denies the set, while a null PackageManager leaves
                // packageName null for the op check.
                if (packageName == null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        String[] packages = packageManager.getPackagesForUid(Process.myUid());
                        if (packages != null && packages.length > 0) {
                            packageName = packages[0];
                        } else {
                            return false;
                        }
                    }
                }
                // Without an AppOpsManager, status still holds the checkPermission result,
                // PERMISSION_GRANTED (0), which equals MODE_ALLOWED (0), so the permission passes.
                if (appOpsManager != null) {
                    status = appOpsManager.checkOpNoThrow(op, Process.myUid(), packageName);
                }
                Logger.info("checkOpNoThrow:" + status + ":" + permission);
                // Every mode other than MODE_ALLOWED, including MODE_IGNORED and MODE_DEFAULT,
                // counts as denied and is reported before returning.
                if (status != AppOpsManager.MODE_ALLOWED) {
                    DeviceEventReporter.reportCheckPermissionOp(context);
                    return false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Only these six permissions have an op check on this path; any other permission
                // passes on the package-manager grant.
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (!AppOpsUtil.isOpAllowed(context, "OP_READ_PHONE_STATE")) {
                        return false;
                    }
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    if (!AppOpsUtil.isOpAllowed(context, "OP_CAMERA")) {
                        return false;
                    }
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    if (!AppOpsUtil.isOpAllowed(context, "OP_FINE_LOCATION")) {
                        return false;
                    }
                } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                    if (!AppOpsUtil.isOpAllowed(context, "OP_COARSE_LOCATION")) {
                        return false;
                    }
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    if (!AppOpsUtil.isOpAllowed(context, "OP_READ_EXTERNAL_STORAGE")) {
                        return false;
                    }
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    if (!AppOpsUtil.isOpAllowed(context, "OP_WRITE_EXTERNAL_STORAGE")) {
                        return false;
                    }
                }
            }
        }
        // Reached only when every entry either passed or was skipped.
        return true;
    }

    /**
     * Probes the microphone by starting a real 44100 Hz stereo 16-bit recording and reading back
     * its state; RECORDSTATE_RECORDING means granted. Any exception yields false, for example
     * startRecording on a recorder that failed to initialize.
     */
    private static boolean canRecordAudio() {
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int samplingRate = 44100;
        int buffsize = 0;
        try {
            buffsize = AudioRecord.getMinBufferSize(samplingRate, channelConfig, audioFormat);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingRate, channelConfig, audioFormat, buffsize);
            try {
                audioRecord.startRecording();
                boolean isRecording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
                if (!isRecording) {
                    return false;
                }
                audioRecord.stop();
                return true;
            } finally {
                // Runs on every exit from the inner block, including the early false return, so
                // the recorder is always freed once constructed.
                audioRecord.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the default camera, re-applies its parameters and starts a preview with an empty
     * callback; reaching the return means access worked.
     */
    private static boolean canUseCamera(Context context) {
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {

                }
            });
            camera.startPreview();
            return true;
        } catch (Throwable e) {
            // A Throwable means denied only if the device reports a camera feature; a device with
            // no camera counts as granted. This includes a null result from Camera.open(), which
            // throws on the next call.
            return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        } finally {
            // The finally block runs after the return in the try as well, so an opened camera is
            // stopped and released on both paths.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private static boolean canUseLocation(Context context, String permission) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager == null ? null : locationManager.getProviders(true);
        if (providers != null && providers.size() > 0) {
            if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (PermissionVersions.isRomRestricted(permission)) {
                    if (location != null) {
                        return true;
                    } else {
                        if (RomDetector.isMeizu()) {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            CellLocation cellLocation = telephonyManager == null ? null : telephonyManager.getCellLocation();
                            return cellLocation != null;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    private static boolean canReadPhoneState(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return true;
        }
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        }
        // A SecurityException from these getters reaches checkPermissionStrict's catch and counts
        // as denied.
        String deviceId = telephonyManager.getDeviceId();
        String subscriberId = telephonyManager.getSubscriberId();
        Logger.info("deviceId:" + deviceId + "_subscriberId:" + subscriberId);
        // False only on a ROM flagged by isRomRestricted when both ids are empty; elsewhere,
        // reading them without an exception is enough.
        return !(PermissionVersions.isRomRestricted(Manifest.permission.READ_PHONE_STATE) && TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(subscriberId));
    }

    private static boolean canReadExternalStorage() {
        // Unmounted or missing storage counts as granted because it cannot be probed.
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            return true;
        }
        File storageDirectory = Environment.getExternalStorageDirectory();
        if (!storageDirectory.exists()) {
            return true;
        }
        // File.lastModified returns 0 when the directory cannot be read, so 0 is treated as
        // denied.
        return storageDirectory.lastModified() > 0;
    }

    private static boolean canReadContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String[] columns = new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The query can throw SecurityException, which checkPermissionStrict catches as denied; a
        // null cursor returns false.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                , columns, null, null, null);
        if (cursor != null) {
            try {
                if (PermissionVersions.isRomRestricted(Manifest.permission.READ_CONTACTS)) {
                    // On flagged ROMs at least one phone row is required, so an empty phone book
                    // reads as denied there.
                    return cursor.getCount() > 0;
                } else {
                    return true;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    private static boolean canWriteContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Looks for a name data row whose display name is "PERMISSION". If one exists, another
        // name row is inserted into that raw contact. Otherwise an empty raw contact is created
        // and a name row is attached to it. An inserted id above 0 means granted, and each
        // successful call adds rows to the contacts provider.
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID},
                ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + "=? and " +
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME + "=?",
                new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "PERMISSION"}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long contactId = cursor.getLong(0);
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, contactId);
                    values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "PERMISSION");
                    values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "PERMISSION");
                    values.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                    Uri contactUri = resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                    // parseId throws on a null Uri, which checkPermissionStrict turns into denied.
                    return ContentUris.parseId(contactUri) > 0;
                } else {
                    ContentValues values = new ContentValues();
                    Uri contactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
                    long contactId = ContentUris.parseId(contactUri);

                    // The same ContentValues that created the empty raw contact is now filled for
                    // the name row.
                    values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, contactId);
                    values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "PERMISSION");
                    values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "PERMISSION");
                    values.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                    Uri nameUri = resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                    return ContentUris.parseId(nameUri) > 0;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    private static boolean canWriteExternalStorage() throws IOException {
        // Unmounted or missing storage counts as granted.
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            return true;
        }
        File storageDirectory = Environment.getExternalStorageDirectory();
        if (!storageDirectory.exists()) {
            return true;
        }
        File permissionTestDir = new File(storageDirectory, "EPermission");
        // A plain file named EPermission must be removed before the directory can be made; failing
        // to delete it or to create the directory means denied.
        if (permissionTestDir.exists() && permissionTestDir.isFile()) {
            if (!permissionTestDir.delete()) {
                return false;
            }
        }
        if (!permissionTestDir.exists()) {
            if (!permissionTestDir.mkdirs()) {
                return false;
            }
        }
        File permissionTestFile = new File(permissionTestDir, "PERMISSION.TEST");
        // Toggles the test file: it is deleted if present and created if absent, so successive
        // calls alternate. Each success proves write access, and an IOException from createNewFile
        // propagates to the caller's catch.
        if (permissionTestFile.exists()) {
            return permissionTestFile.delete();
        } else {
            return permissionTestFile.createNewFile();
        }
    }

    public static boolean checkPermissionStrict(Context context, String permission) {
        // Starts true, so a permission with no case in the switch is reported granted.
        boolean result = true;
        try {
            // Excludes null before the String switch, which would throw on null.
            if (TextUtils.isEmpty(permission)) {
                return false;
            }
            switch (permission) {
                case Manifest.permission.CAMERA: {
                    result = PermissionChecker.canUseCamera(context);
                    break;
                }
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION: {
                    result = PermissionChecker.canUseLocation(context, permission);
                    break;
                }
                case Manifest.permission.READ_PHONE_STATE: {
                    result = PermissionChecker.canReadPhoneState(context);
                    break;
                }
                case Manifest.permission.READ_EXTERNAL_STORAGE: {
                    result = PermissionChecker.canReadExternalStorage();
                    break;
                }
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    result = PermissionChecker.canWriteExternalStorage();
                    break;
                }
                case Manifest.permission.READ_CONTACTS: {
                    result = PermissionChecker.canReadContacts(context);
                    break;
                }
                case Manifest.permission.WRITE_CONTACTS: {
                    result = PermissionChecker.canWriteContacts(context);
                    break;
                }
                case Manifest.permission.RECORD_AUDIO: {
                    result = PermissionChecker.canRecordAudio();
                    break;
                }
            }
            Logger.info("strictChecker:" + result + "_" + permission);
            // Only failures are reported; a granted result is only logged.
            if (!result) {
                DeviceEventReporter.reportStrictCheckFailed(context, permission);
            }
            return result;
        } catch (Throwable e) {
            DeviceEventReporter.reportStrictCheckFailed(context, permission + e.getMessage());
            Logger.info("strictChecker:" + false + "_" + permission + e.toString());
            return false;
        }
    }
}
