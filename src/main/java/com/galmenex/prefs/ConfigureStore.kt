/*
 * Saves a server configuration entity into one MMKV store and reads it back through typed getters.
 * saveConfigure is the only writer. Each getter reads its key with a fallback, so before any save
 * the URLs are empty, app update checks count as enabled, and the motet and offering switches
 * count as disabled. Switches are stored as ints, and a getter reports true only when the stored
 * value is exactly 1.
 */
package com.galmenex.prefs

import app.device.MmkvUtils
import com.galmenex.http.entity.ConfigureEntity

object ConfigureStore {

    private const val configSpName = "sp_name_configure"

    private const val appUpdateEnableKey = "key_sp_app_update_enable"
    private const val appMarketUrlKey = "key_sp_app_market_url"
    private const val strategyGuideUrlKey = "key_sp_strategy_guide_url"
    private const val memberCenterUrlKey = "key_sp_member_center_url"
    private const val strategyOfferingUrlKey = "key_sp_strategy_offering_url"
    private const val offeringEnableKey = "key_sp_offering_enable"
    private const val testPhoneKey = "key_test_phone"
    private const val motetEnableKey = "key_sp_motet_enable"


    /**
     * Does nothing when configure is null or when no MMKV instance is returned. The URL keys are
     * written only when extUrls is present, so a config without extUrls keeps the URLs saved
     * earlier.
     */
    fun saveConfigure(configure: ConfigureEntity?) {
        configure?.let {
            MmkvUtils.getMMKV(configSpName)?.apply {
                putInt(appUpdateEnableKey, it.appUpdateSwitch)
                putInt(offeringEnableKey, it.offeringDevEnable)
                putInt(motetEnableKey, it.motetEnable)
                it.extUrls?.apply {
                    putString(appMarketUrlKey, appMarket)
                    putString(memberCenterUrlKey, memberCenter)
                    putString(strategyGuideUrlKey, strategyGuide)
                    putString(strategyOfferingUrlKey, offeringDev)
                }
                // A null or blank test phone is stored as an empty string, overwriting any earlier
                // value.
                putString(testPhoneKey, it.testPhone?.takeIf { it.isNotBlank() } ?: "")
            }
        }
    }

    /**
     * 应用市场的链接
     */
    fun getAppMarketUrl(): String {
        return MmkvUtils.get(configSpName, appMarketUrlKey, "")
    }

    /**
     * 检测APP升级的开关
     */
    fun isAppUpdateEnabled(): Boolean = MmkvUtils.get(configSpName, appUpdateEnableKey, 1) == 1 // saved as 1 or -1

    /**
     * 会员中心链接
     */
    fun getMemberCenterUrl(): String {
        return MmkvUtils.get(configSpName, memberCenterUrlKey, "")
    }


    /**
     * motet 开关，默认关闭
     */
    fun isMotetEnabled() : Boolean {
        // A missing key falls back to -1, so an unsaved switch reads as off; any other stored
        // value except 1, such as 0, also reads as off.
        val enable = MmkvUtils.get(configSpName, motetEnableKey, -1)
        return enable == 1
    }
    /**
     * offering 链接
     */
    fun getStrategyOfferingUrl(): String {
       return MmkvUtils.get(configSpName, strategyOfferingUrlKey, "")
    }

    /**
     * 攻略的链接
     */
    fun getStrategyGuideUrl(): String {
        return MmkvUtils.get(configSpName, strategyGuideUrlKey, "")
    }

    /**
     * offering 开关，默认关闭
     */
    fun isOfferingDevEnabled() : Boolean {
        val enable = MmkvUtils.get(configSpName, offeringEnableKey, -1)
        return enable == 1
    }

    /**
     * 测试手机号
     */
    fun getTestPhone() = MmkvUtils.get(configSpName, testPhoneKey, "")
}
