/*
 * Gathers app and device facts from the app.device helpers into two request payloads.
 * buildDeviceInfo returns a JSONObject of app version, channel, package, release mode and install
 * and update times. buildDeviceParams returns a JSON string of a flat string map that also carries
 * OS version, device identifiers, brand, model, screen resolution and network type. Both methods
 * read every value fresh on each call and report times in whole seconds.
 */
package com.rj.http;

import app.device.AppInfo;
import app.device.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfo {
    public static JSONObject buildDeviceInfo() {
        try {
            // Any exception while filling the object is printed and the method returns null, so
            // callers must handle a null result.
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("sdkInt", AppInfo.getSdkInt());
            deviceInfo.put("channel", AppInfo.getChannel());
            deviceInfo.put("packageName", AppInfo.getPackageName());
            deviceInfo.put("releaseMode", String.valueOf(AppInfo.getReleaseMode()));
            deviceInfo.put("platform", "android");
            deviceInfo.put("vn", AppInfo.getVersionName());
            deviceInfo.put("vc", String.valueOf(AppInfo.getVersionCode()));
            // bvn and bvc carry the same version name and code as vn and vc.
            deviceInfo.put("bvn", AppInfo.getVersionName());
            deviceInfo.put("bvc", String.valueOf(AppInfo.getVersionCode()));

            // Integer division by 1000 turns milliseconds into whole seconds and drops the
            // remainder: 1700000000999 ms becomes 1700000000.
            deviceInfo.put("send_time", System.currentTimeMillis() / 1000L);
            // JSONObject.put replaces a value already stored under the same key, so repeating
            // packageName and releaseMode still leaves one entry for each.
            deviceInfo.put("packageName", AppInfo.getPackageName());
            deviceInfo.put("releaseMode", String.valueOf(AppInfo.getReleaseMode()));
            deviceInfo.put("thisVersionFirstStartTime", String.valueOf(AppInfo.getThisVersionFirstStartTime() / 1000L));
            deviceInfo.put("firstInstallTime", String.valueOf(AppInfo.getFirstInstallTime() / 1000L));
            deviceInfo.put("lastUpdateTime", String.valueOf(AppInfo.getLastUpdateTime() / 1000L));

            return deviceInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildDeviceParams() {
        // Every value is stored as a String, with numbers converted through String.valueOf, before
        // Gson serializes the map, so the JSON holds only string values; HashMap gives no fixed
        // key order.
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("appVerName", AppInfo.getVersionName());
        deviceInfo.put("appVerCode", String.valueOf(AppInfo.getVersionCode()));
        deviceInfo.put("packageName", AppInfo.getPackageName());
        deviceInfo.put("channel", AppInfo.getChannel());
        deviceInfo.put("releaseMode", String.valueOf(AppInfo.getReleaseMode()));
        deviceInfo.put("osPlatform", "android");
        deviceInfo.put("osVerName", app.device.DeviceInfo.getReleaseVersion());
        deviceInfo.put("osVerCode", String.valueOf(app.device.DeviceInfo.getSdkVersion()));
        deviceInfo.put("uuid", app.device.DeviceInfo.getUuid());
        deviceInfo.put("oaid", app.device.DeviceInfo.getOaid());
        deviceInfo.put("imei", app.device.DeviceInfo.getImei());
        deviceInfo.put("mac", app.device.DeviceInfo.getMac());
        deviceInfo.put("androidId", app.device.DeviceInfo.getAndroidId());
        deviceInfo.put("brand", app.device.DeviceInfo.getBrand());
        deviceInfo.put("model", app.device.DeviceInfo.getModel());
        deviceInfo.put("resolution", app.device.DeviceInfo.getResolution());
        deviceInfo.put("netType", app.device.DeviceInfo.getNetworkType());
        deviceInfo.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        deviceInfo.put("thisVersionFirstStartTime", String.valueOf(AppInfo.getThisVersionFirstStartTime() / 1000L));
        deviceInfo.put("firstInstallTime", String.valueOf(AppInfo.getFirstInstallTime() / 1000L));
        deviceInfo.put("lastUpdateTime", String.valueOf(AppInfo.getLastUpdateTime() / 1000L));
        return GsonUtils.toJson(deviceInfo);
    }
}
