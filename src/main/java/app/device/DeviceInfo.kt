/*
 * Collects device identifiers, screen resolution and network type, keeps each in memory and
 * persists the identifiers through MmkvUtils so later launches reuse them. init loads Android ID,
 * IMEI, MAC and resolution, then derives a UUID, on Android 10+ from the OAID that UMConfigure
 * delivers asynchronously and otherwise from Android ID, IMEI or a random string. The identifier
 * getters only read the cache or the store, so they return "" until init has written values.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import app.base.BaseApplication
import com.umeng.commonsdk.UMConfigure
import java.util.Random
import kotlin.jvm.JvmStatic

internal object DeviceInfo {
    const val UNKNOWN = "UNKNOWN"
    const val WIFI = "WiFi"
    const val NET_2G = "2G"
    const val NET_3G = "3G"
    const val NET_4G = "4G"
    const val NET_5G = "5G"

    /**
     * An empty string, or 0 for the SDK version, means not yet loaded; an empty stored value is
     * re-read from the store on every getter call.
     */
    private var mOaid: String = ""
    private var mImei: String = ""
    private var mUuid: String = ""
    private var mMac: String = ""
    private var mAndroidId = ""
    private var mResolution = ""
    private var mBrand = ""
    private var mModel = ""
    private var mRelease = ""
    private var mSdkVersion: Int = 0

    /**
     * CREATED_KEY marks that init has run, and init checks it together with the stored UUID to
     * decide whether to skip reloading.
     */
    private const val SP_NAME = "sp_name_device"
    private const val SP_KEY_OAID = "sp_key_device_info_oaid"
    private const val SP_KEY_ANDROID_ID = "sp_key_device_info_android_id"
    private const val SP_KEY_IMEI = "sp_key_device_info_imei"
    private const val SP_KEY_UUID = "sp_key_device_info_uuid"
    private const val SP_KEY_MAC = "sp_key_device_info_mac"
    private const val SP_KEY_RESOLUTION = "sp_key_device_info_resolution"
    private const val CREATED_KEY = "sp_key_device_info_created"

    /**
     * Returns the cached Android ID, falling back to the store; it stays "" until loadAndroidId
     * has stored a value.
     */
    @JvmStatic
    fun getAndroidId(): String {
        if (TextUtils.isEmpty(mAndroidId)) {
            mAndroidId =
                MmkvUtils.get(SP_NAME, SP_KEY_ANDROID_ID, "") as String
        }
        return mAndroidId
    }

    /**
     * Same lazy pattern for the "heightxwidth" string written by loadResolution.
     */
    @JvmStatic
    fun getResolution(): String {
        if (TextUtils.isEmpty(mResolution)) {
            mResolution =
                MmkvUtils.get(SP_NAME, SP_KEY_RESOLUTION, "") as String
        }
        return mResolution
    }

    /**
     * Build values are fixed for the process, so they are read once and kept.
     */
    @JvmStatic
    fun getBrand(): String {
        if (TextUtils.isEmpty(mBrand)) {
            mBrand = Build.BRAND
        }
        return mBrand
    }

    @JvmStatic
    fun getModel(): String {
        if (TextUtils.isEmpty(mModel)) {
            mModel = Build.MODEL
        }
        return mModel
    }

    @JvmStatic
    fun getSdkVersion(): Int {
        if (mSdkVersion == 0) {
            mSdkVersion = Build.VERSION.SDK_INT
        }
        return mSdkVersion
    }

    @JvmStatic
    fun getReleaseVersion(): String {
        if (TextUtils.isEmpty(mRelease)) {
            mRelease = Build.VERSION.RELEASE
        }
        return mRelease
    }

    /**
     * Queried live on each call: WIFI for Wi‑Fi, a generation label chosen by subtype for mobile,
     * and UNKNOWN when nothing is connected, the transport is neither of these, or the subtype is
     * unlisted. For example, a mobile network with subtype NETWORK_TYPE_HSPAP gives "3G".
     */
    @JvmStatic
    fun getNetworkType(): String {
        val manager: ConnectivityManager = BaseApplication.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo? = manager.activeNetworkInfo
        var netType: String = UNKNOWN
        if (info != null && info.isConnected) {

            if (info.type == ConnectivityManager.TYPE_WIFI) {
                netType = WIFI

            } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                when (info.subtype) {
                    TelephonyManager.NETWORK_TYPE_NR -> {
                        netType = NET_5G
                    }
                    TelephonyManager.NETWORK_TYPE_LTE -> {
                        netType = NET_4G
                    }
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSPAP -> {
                        netType = NET_3G
                    }
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_IDEN -> {
                        netType = NET_2G
                    }
                    else -> {
                        netType = UNKNOWN
                    }
                }
            }
        }

        return netType
    }

    /**
     * This and the getters below never query the system; only the load and save functions write
     * these values.
     */
    @JvmStatic
    fun getImei(): String {
        if (TextUtils.isEmpty(mImei)) {
            mImei = MmkvUtils.get(SP_NAME, SP_KEY_IMEI, "") as String
        }
        return mImei
    }

    @JvmStatic
    fun getOaid(): String {
        if (TextUtils.isEmpty(mOaid)) {
            mOaid = MmkvUtils.get(SP_NAME, SP_KEY_OAID, "") as String
        }
        return mOaid
    }

    @JvmStatic
    fun getUuid(): String {
        if (TextUtils.isEmpty(mUuid)) {
            mUuid = MmkvUtils.get(SP_NAME, SP_KEY_UUID, "") as String
        }
        return mUuid
    }
    @JvmStatic
    fun getMac(): String {
        if (TextUtils.isEmpty(mMac)) {
            mMac = MmkvUtils.get(SP_NAME, SP_KEY_MAC, "") as String
        }
        return mMac
    }

    /**
     * Builds 14 characters (i runs 0 through 13), each picked by nextInt(62) from any of the 62
     * letters and digits in seed.
     */
    private fun generateRandomId(): String {
        val seed =
            "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890"
        val builder = java.lang.StringBuilder()
        val random = Random()
        for (i in 0..13) {
            builder.append(seed[random.nextInt(62)])
        }
        return builder.toString()
    }

    /**
     * Stores "" if the lookup throws, and persists the result for getAndroidId.
     */
    private fun loadAndroidId() {
        @SuppressLint("HardwareIds") mAndroidId =
            try {
                Settings.System.getString(BaseApplication.getContext().contentResolver, Settings.Secure.ANDROID_ID)
            } catch (ignore: Throwable) {
                ""
            }
        MmkvUtils.set(SP_NAME, SP_KEY_ANDROID_ID, mAndroidId)
    }

    /**
     * IMEI is only attempted on API 27 and 28, strictly between O and Q; other versions, or a
     * throw such as one caused by a missing phone-state permission, store "". A blank IMEI falls
     * back to the MEID.
     */
    @SuppressLint("ServiceCast", "MissingPermission")
    private fun loadImei() {
        mImei = try {
            var oldImei = ""
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                val telephonyManager = BaseApplication.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                oldImei = telephonyManager.imei
                val meid = telephonyManager.meid
                if (oldImei.isBlank()) {
                    oldImei = meid
                }
            }
            oldImei
        } catch (ignore: Throwable) {
            ""
        }

        MmkvUtils.set(SP_NAME, SP_KEY_IMEI, mImei)
    }

    /**
     * A missing WifiManager, no connection info or any throw all store "".
     */
    @SuppressLint("MissingPermission")
    private fun loadMac() {

        mMac = try {

            val mac = (BaseApplication.getContext().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo?.macAddress
            mac ?: ""

        } catch (ignore: Throwable) {

            ""

        }

        MmkvUtils.set(SP_NAME, SP_KEY_MAC, mMac)
    }

    /**
     * Height comes before width, so a window 1080 wide and 2400 high gives "2400x1080". If an
     * exception is thrown, mResolution keeps its previous value, which is still persisted.
     */
    private fun loadResolution() {
        var displayMetrics = DisplayMetrics()
        try {
            val wm =
                BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                /**
                 * 这里获取到的分辨率是占用后的屏幕大小分辨
                 */
                val rect: Rect? = wm?.currentWindowMetrics?.bounds
                if (rect != null) {
                    mResolution = "${rect.height()}x${rect.width()}"
                } else {
                    mResolution = "unknown"
                }
            } else {
                wm?.defaultDisplay?.getMetrics(displayMetrics)
                mResolution = "${displayMetrics.heightPixels}x${displayMetrics.widthPixels}"
            }
        } catch (ignore: Throwable) {
        }
        MmkvUtils.set(SP_NAME, SP_KEY_RESOLUTION, mResolution)
    }

    /**
     * Priority is a non-blank OAID, then an Android ID longer than 2 characters, then "#" plus a
     * random id. For example, an empty OAID and Android ID "ab" both fail their checks and give a
     * 15-character "#" value.
     */
    private fun saveUuid(oaid: String?) {
        if (!oaid.isNullOrBlank()) {
            mUuid = oaid
            MmkvUtils.set(SP_NAME, SP_KEY_UUID, mUuid)
        } else if (!TextUtils.isEmpty(getAndroidId()) && getAndroidId()!!.length > 2) {
            mUuid = getAndroidId()!!
            MmkvUtils.set(SP_NAME, SP_KEY_UUID, mUuid)
        } else {
            mUuid = "#" + generateRandomId()
            MmkvUtils.set(SP_NAME, SP_KEY_UUID, mUuid)
        }
    }

    /**
     * Used below Android 10, where no OAID is requested: Android ID, then IMEI, each needing more
     * than 2 characters, or else the random "#" id. It reads the caches that loadAndroidId and
     * loadImei filled.
     */
    private fun initUuid() {
        if (!TextUtils.isEmpty(getAndroidId()) && getAndroidId()!!.length > 2) {
            mUuid = getAndroidId()!!
            MmkvUtils.set(SP_NAME, SP_KEY_UUID, mUuid)
        } else if (!TextUtils.isEmpty(getImei()) && getImei()!!.length > 2) {
            mUuid = getImei()
            MmkvUtils.set(SP_NAME, SP_KEY_UUID, mUuid)
        } else {
            mUuid = "#" + generateRandomId()
            MmkvUtils.set(SP_NAME, SP_KEY_UUID, mUuid)
        }
    }

    /**
     * The UUID is derived only after the OAID is stored, so on Android 10+ it is written when
     * UMConfigure responds.
     */
    private fun saveOaid(oaid: String) {
        mOaid = oaid
        MmkvUtils.set(SP_NAME, SP_KEY_OAID, mOaid)
        saveUuid(oaid)
    }

    /**
     * Returns early only when a previous run set the created flag and a UUID is stored; otherwise
     * it reloads and overwrites every identifier. The loads come first because initUuid reads
     * their caches.
     */
    fun init() {
        var created = MmkvUtils.get(SP_NAME, CREATED_KEY, false) as Boolean
        if (created && !TextUtils.isEmpty(getUuid())) {
            return
        }
        loadAndroidId()
        loadImei()
        loadMac()
        loadResolution()
        // The OAID arrives through a callback, so the UUID may still be empty when init returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UMConfigure.getOaid(BaseApplication.getContext()) {
                saveOaid(it)
            }

        } else {
            initUuid()
        }
        // Written before the OAID callback may have run; if the UUID is still empty, init runs again next launch.
        MmkvUtils.set(SP_NAME, CREATED_KEY, true)
    }

    @JvmStatic
    fun prefetchIdentifiers() {}

    @JvmStatic
    fun prefetchDisplayInfo() {}

    @JvmStatic
    fun prefetchAndroidInfo() {}

    @JvmStatic
    fun prefetchSystemInfo() {}

    @JvmStatic
    fun prefetchNetworkInfo() {}
}
