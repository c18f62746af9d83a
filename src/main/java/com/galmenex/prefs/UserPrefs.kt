/*
 * Keeps the signed-in user's id, token, name, level, expiry value and avatar URL in one MmkvUtils
 * store named by PREFS_NAME, with one key per field. Each getter passes a default (an empty
 * string, -1 or 0) and casts the result to String or Int. saveUser copies all six fields from a
 * UserEntity in one go. clear overwrites the same six keys with empty or zero values instead of
 * removing them.
 */
package com.galmenex.prefs

import app.device.MmkvUtils
import com.galmenex.http.entity.UserEntity

/**
 * app用户本地sp管理帮助类
 */
object UserPrefs {

    private const val PREFS_NAME = "user_sp_name"

    private const val KEY_USER_ID = "key_user_id"

    private const val KEY_USER_TOKEN = "key_user_token"

    private const val KEY_USER_LEVEL = "key_user_level"

    private const val KEY_USER_NAME = "key_user_name"

    private const val KEY_USER_EXPIRY_DATE = "key_user_expiry_date"

    private const val KEY_USER_HEAD_AVATAR_URL = "key_user_head_avatar_url"

    fun getHeadAvatarUrl(): String {
        // The cast assumes the key only ever holds a String, which holds as long as it is written
        // only through setHeadAvatarUrl.
        return MmkvUtils.get(PREFS_NAME, KEY_USER_HEAD_AVATAR_URL, "") as String
    }

    /**
     * The value may be null and is handed to MmkvUtils unchanged.
     */
    fun setHeadAvatarUrl(url: String?) {
        MmkvUtils.put(PREFS_NAME, KEY_USER_HEAD_AVATAR_URL, url)
    }


    fun getId(): String {
        return MmkvUtils.get(PREFS_NAME, KEY_USER_ID, "") as String
    }

    fun setId(id: String?) {
        MmkvUtils.put(PREFS_NAME, KEY_USER_ID, id)
    }

    fun getToken(): String {
        return MmkvUtils.get(PREFS_NAME, KEY_USER_TOKEN, "") as String
    }

    fun setToken(token: String?) {
        MmkvUtils.put(PREFS_NAME, KEY_USER_TOKEN, token)
    }

    fun getLevel(): Int {
        // -1 comes back only when the level has never been written; clear writes 0, so a cleared
        // user reads 0, not -1.
        return MmkvUtils.get(PREFS_NAME, KEY_USER_LEVEL, -1) as Int
    }

    fun setLevel(level: Int) {
        MmkvUtils.put(PREFS_NAME, KEY_USER_LEVEL, level)
    }

    fun getExpiryDate(): Int {
        // The expiry value is kept as a plain Int, and 0 is returned both when it is unset and
        // after clear.
        return MmkvUtils.get(PREFS_NAME, KEY_USER_EXPIRY_DATE, 0) as Int
    }

    fun setExpiryDate(expiryDate: Int) {
        MmkvUtils.put(PREFS_NAME, KEY_USER_EXPIRY_DATE, expiryDate)
    }


    fun getUserName(): String {
        return MmkvUtils.get(PREFS_NAME, KEY_USER_NAME, "") as String
    }

    fun setUserName(name: String?) {
        MmkvUtils.put(PREFS_NAME, KEY_USER_NAME, name)
    }


    /**
     * 保存用户信息
     * @param user 用户信息
     */
    fun saveUser(user: UserEntity?) {
        // A null user writes nothing and leaves the fields saved before it intact.
        if (user != null) {
            setId(user.id)
            setToken(user.token)
            setUserName(user.userName)
            setLevel(user.level)
            setExpiryDate(user.expiryDate)
            setHeadAvatarUrl(user.pic)
        }
    }

    /**
     * 清空用户信息
     */
    fun clear() {
        // Each key gets an empty or zero value rather than being deleted, so the getters return
        // exactly these values afterwards.
        setId("")
        setToken("")
        setUserName("")
        setLevel(0)
        setExpiryDate(0)
        setHeadAvatarUrl("")
    }

}
