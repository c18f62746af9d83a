/*
 * Starts statistics, device info, reward video and push in that order, each in runCatching with an
 * empty failure handler, so a throwing step neither stops later steps nor reaches the caller.
 */
package com.galmenex

import app.device.DeviceInfo
import com.mob.MobSDK
import com.galmenex.sdk.push.PushManager
import com.galmenex.statistics.UmengStatistics
import com.galmenex.topOn.RewardVideoManager

object SdkInitializer {

    @JvmStatic
    fun initSdks() {
        // 统计
        runCatching { 
            UmengStatistics.initUmeng()
        }.onFailure {
        }
        runCatching { 
            DeviceInfo.init()    
        }.onFailure {
        }
        // topOn
        runCatching {
            RewardVideoManager.initSdk()
        }.onFailure {

        }
        // MobSDK
        runCatching {
            // Both calls share one block, so if the policy submission throws, PushManager.init is
            // skipped.
            MobSDK.submitPolicyGrantResult(true)
            PushManager.init()
        }.onFailure {

        }
    }
}
