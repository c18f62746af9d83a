/*
 * Reports the device's active network state through the ConnectivityManager obtained from the
 * application context, as a network type, an availability flag, or a Wi-Fi or mobile check. Each
 * lookup runs inside runCatching, so a thrown exception or a missing service gives the fallback
 * (-1 or false) instead of propagating. The Wi-Fi and mobile checks both compare networkType, so
 * each read queries the system service again.
 */
package com.galmenex.utils

import android.content.Context
import android.net.ConnectivityManager
import com.galmenex.WoodenFishApplication

/**
 * Returned when there is no service, no active network, or the network is unavailable; it differs
 * from TYPE_WIFI and TYPE_MOBILE, so both checks read false then.
 */
private const val NO_NETWORK = -1

object NetworkUtils {
    /**
     * 获取网络类型
     *
     * @return 网络类型
     *
     * @see ConnectivityManager.TYPE_MOBILE
     * @see ConnectivityManager.TYPE_WIFI
     */
    val networkType: Int
        get() =  runCatching {
            val manager = WoodenFishApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return@runCatching NO_NETWORK
            val networkInfo = manager.activeNetworkInfo
            // An active network that reports itself unavailable is treated the same as no network.
            if (null != networkInfo && networkInfo.isAvailable) {
                return@runCatching networkInfo.type
            }
            NO_NETWORK
        }.getOrElse { NO_NETWORK }

    /**
     * 网络是否可用
     *
     * @return true 可用
     */
    val isNetworkAvailable: Boolean
        get() {
            return runCatching {
                val manager = WoodenFishApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return@runCatching false
                val networkInfo = manager.activeNetworkInfo
                null != networkInfo && networkInfo.isAvailable
            }.getOrElse { false }
        }

    /**
     * 当前网络是否是 WIFI 状态
     *
     * @return true wifi状态
     */
    val isWifiNetwork: Boolean
        get() {
            return networkType == ConnectivityManager.TYPE_WIFI
        }

    /**
     * 当前网络是否是移动网络（手机流量）
     *
     * @return true 移动网络（手机流量）
     */
    val isMobileNetwork: Boolean
        get() {
            return networkType == ConnectivityManager.TYPE_MOBILE
        }
}
