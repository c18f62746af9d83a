/*
 * Sets up MobPush once policy consent is submitted and registers a PushReceiver for callbacks. One
 * second later it fetches and logs the device's registration id. The tag add and remove calls pass
 * a single non-blank tag to MobPush and swallow any error.
 */
package com.galmenex.sdk.push

import android.content.Context
import android.util.Log
import app.util.AppExecutors
import com.mob.MobSDK
import com.mob.pushsdk.MobPush

/**
 * 推送管理
 */
object PushManager {

    /**
     * 初始化推送
     */
    fun init() {
        try {
            // Consent is submitted before any other MobPush call.
            MobSDK.submitPolicyGrantResult(true)
            MobPush.addPushReceiver(PushReceiver())

            MobPush.getTags()

            AppExecutors.executeInBackgroundDelayed({
                registerWithPush()
            }, 1000)
        }
        catch (t: Throwable) {}
    }

    /**
     * 获取 registrationId
     */
    private fun registerWithPush() {
        // The id arrives in a callback rather than as a return value, and is only logged.
        MobPush.getRegistrationId { registrationId ->
            logRegistrationId(registrationId)
        }
    }

    private fun logRegistrationId(registrationId: String) {
        Log.d("MobPush", "registrationId = $registrationId")
    }

    /**
     * TODO 处理标签 - 注册
     */
    fun handleTags(context: Context?, tags: List<String>?) {
    }

    fun addTag(tag: String?) {
        // Null or blank tags are dropped before reaching the SDK.
        if(tag.isNullOrBlank()) return
        try {
            MobPush.addTags(arrayOf(tag))
        } catch (ignoreException: Throwable) { }
    }

    fun removeTag(tag: String?) {
        if(tag.isNullOrBlank()) return
        try {
            MobPush.deleteTags(arrayOf(tag))
        } catch (ignoreException: Throwable) { }
    }
}
