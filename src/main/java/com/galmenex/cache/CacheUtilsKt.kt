/*
 * Stores values as JSON text under string keys through TextCache, using the application context,
 * and parses them back with GsonUtils. Values written by put are read with the reader that matches
 * their shape: get and getList read plain objects and lists, while the VerData readers read an
 * envelope that has a ver number and a data payload. The VerData readers build generic types at
 * runtime with ParameterizedTypeImpl. Every reader goes through getRawJson, so put, the readers
 * and remove all share one key space.
 */
package com.galmenex.cache

import app.device.GsonUtils
import app.device.ParameterizedTypeImpl
import com.galmenex.WoodenFishApplication
import com.galmenex.http.entity.base.VerData
import java.lang.reflect.Type

/** The versioned JSON cache (the app also calls it VersionCache). */
object CacheUtils {
    const val KEY_KNOCK_SOUNDS = "cache_key_knock_sounds"

    const val KEY_STRATEGY_FISH = "cache_key_strategy_fish"

    const val KEY_USER_AREA = "cache_key_user_area"

    const val KEY_HIDE = "cache_key_hide"

    /**
     * A null data writes nothing, so put(key, null) leaves any earlier value in place; call remove
     * to clear a key.
     */
    fun put(key: String, data: Any?) {
        if (null != data) {
            TextCache.put(WoodenFishApplication.getApplication(), key, GsonUtils.toJson(data))
        }
    }

    /**
     * The runtime type VerData<clazz> is built by hand because a Class<T> alone cannot carry the
     * generic argument the parser needs for data.
     */
    fun <T> getVerData(key: String, clazz: Class<T>): VerData<T>? {
        return GsonUtils.parseTypeSafely(
            getRawJson(key),
            ParameterizedTypeImpl(VerData::class.java, arrayOf(clazz))
        )
    }

    /**
     * Parses only the envelope as a raw VerData and ignores the payload type; it returns 0 when
     * nothing is stored or ver is absent.
     */
    fun getVer(key: String): Int {
        return get(key, VerData::class.java)?.ver ?: 0
    }

    /**
     * Unwraps data from VerData<List<clazz>>; the result is null if either the envelope or its
     * data is missing.
     */
    fun <T> getDataList(key: String, clazz: Class<T>): List<T>? {
        return getVerDataList(key, clazz)?.data
    }

    fun <T> getData(key: String, clazz: Class<T>): T? {
        return getVerData(key, clazz)?.data
    }

    fun <T> getList(key: String, clazz: Class<T>): List<T>? {
        return GsonUtils.parseList(getRawJson(key), clazz)
    }

    fun <T> get(key: String, clazz: Class<T>): T? {
        return GsonUtils.parseObject(getRawJson(key), clazz)
    }

    fun getRawJson(key: String): String? {
        return TextCache.get(WoodenFishApplication.getApplication(), key)
    }

    fun remove(key: String) {
        TextCache.remove(WoodenFishApplication.getApplication(), key)
    }

    /**
     * Nests the types as VerData<List<clazz>> so that each list element is typed as clazz.
     */
    fun <T> getVerDataList(key: String, clazz: Class<T>): VerData<List<T>>? {
        return GsonUtils.parseTypeSafely(
            getRawJson(key),
            ParameterizedTypeImpl(
                VerData::class.java,
                arrayOf<Type>(ParameterizedTypeImpl(List::class.java, arrayOf(clazz)))
            )
        )
    }

    /**
     * For generic shapes the other readers do not build; the caller supplies the full Type and
     * picks T.
     */
    fun <T> getByType(key: String, type: Type): T? {
        return GsonUtils.parseTypeSafely(getRawJson(key), type)
    }
}
