/*
 * Receives MobPush callbacks, most of them with empty bodies; only tag results with operation 0
 * are forwarded, as a list, to PushManager.handleTags.
 */
package com.galmenex.sdk.push

import android.content.Context
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver

/**
 * 推送监听
 */
class PushReceiver : MobPushReceiver {

    override fun onAliasCallback(context: Context?, alias: String?, operation: Int, error: Int) { }

    override fun onCustomMessageReceive(context: Context?, message: MobPushCustomMessage?) { }

    /**
     * 通知
     */
    override fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage?) {
        // A null message returns at once; channel 0 matches a branch with no action, and other
        // channels match nothing.
        if(message == null) return
        when (message.channel) {
            0 -> {}
        }
    }

    override fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage?) { }

    /**
     * 标签
     */
    override fun onTagsCallback(context: Context?, tags: Array<out String>?, operation: Int, error: Int) {
        when (operation) {
            0 -> {
                // A null tag array is passed on as null.
                PushManager.handleTags(context, tags?.asList())
            }
        }
    }
}
