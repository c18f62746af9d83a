/*
 * Fetches three kinds of data through ApiListProvider: animation effect settings, configuration
 * and main page data. Each request wraps the enqueue callback in an RxJava Observable, which emits
 * the data when the response succeeds with non-null data and errors otherwise. A map step on the
 * io scheduler saves the data to preferences or caches, and the view is then called back on the
 * Android main thread. Each request calls the view back on failure as well, using stored or empty
 * data. The configuration request sends the cached version of each entry and afterwards rebuilds
 * the lists and the hide data from that cache.
 */
package com.galmenex.ui.main

import android.annotation.SuppressLint
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.AnimationEffect
import com.galmenex.http.entity.ConfigureEntity
import com.galmenex.http.entity.HideEntity
import com.galmenex.http.entity.KnockSound
import com.galmenex.http.entity.MainEntity
import com.galmenex.http.entity.StrategyFish
import com.galmenex.prefs.AnimationPreferences
import com.galmenex.prefs.ConfigureStore
import com.galmenex.cache.CacheUtils as VersionCache
import com.galmenex.ui.IMainPageView
import com.galmenex.user.UserManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * The Disposables returned by subscribe are not kept, so nothing here cancels a request once it
 * has started.
 */
@SuppressLint("CheckResult")
class MainPagePresenter(mView: IMainPageView) {

    /**
     * Set once in the constructor; every callback reaches it on the main thread.
     */
    var view: IMainPageView

    init {
        this.view = mView
    }

    /**
     * 获取木鱼动画
     */
    fun requestAnimationEffect() {
        Observable.create(ObservableOnSubscribe<AnimationEffect> { emitter ->
            ApiListProvider.getApiList().getAnimationEffectData().enqueue(object :
                Callback<Response<AnimationEffect?>?> {
                override fun onResponse(
                    call: Call<Response<AnimationEffect?>?>?,
                    response: Response<AnimationEffect?>?
                ) {
                    // A failed response or null data raises onError with an empty Exception, and a
                    // network failure without a throwable is handled the same way.
                    val valid = if (ResponseUtils.isSuccess(response)) response else null
                    valid?.data?.let {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } ?: emitter.onError(Exception())
                }

                override fun onFailure(call: Call<Response<AnimationEffect?>?>?, throwable: Throwable?) {
                    emitter.onError(throwable ?: Exception())
                }
            })
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map { data ->
            saveAnimationEffect(data)
            // The data passes through unchanged, and both subscribe branches call
            // onFetchAnimationEffect without arguments, so on error the values already in
            // AnimationPreferences stay as they were.
            data
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ data ->
            view.onFetchAnimationEffect()
        }, { throwable ->
            view.onFetchAnimationEffect()
        })
    }

    /**
     * 请求配置信息
     */
    fun requestConfigure() {
        // The request sends the cached version of each of the three config entries, and the reply
        // is cached before the view sees it.
        Observable.create(ObservableOnSubscribe<ConfigureEntity> { emitter ->
            ApiListProvider.getApiList().fetchConfigures(buildVersionParams()).enqueue(object :
                Callback<Response<ConfigureEntity?>?> {
                override fun onResponse(
                    call: Call<Response<ConfigureEntity?>?>?,
                    response: Response<ConfigureEntity?>?
                ) {
                    val valid = if (ResponseUtils.isSuccess(response)) response else null
                    valid?.data?.let {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } ?: emitter.onError(Exception())
                }

                override fun onFailure(call: Call<Response<ConfigureEntity?>?>?, throwable: Throwable?) {
                    emitter.onError(throwable ?: Exception())
                }
            })
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map { data ->
            cacheConfigure(data)
            // On success, fillConfigure reads back the cache that was just written; on error, a
            // blank ConfigureEntity is filled from the existing cache and ConfigureStore, so the
            // view gets the last stored values either way.
            data
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ data ->
            view.onFetchedConfigure(fillConfigure(data))
        }, { throwable ->
            view.onFetchedConfigure(fillConfigure(ConfigureEntity()))
        })
    }

    /**
     * 获取主页信息
     */
    fun requestMain() {
        Observable.create(ObservableOnSubscribe<MainEntity> { emitter ->
            ApiListProvider.getApiList().fetchMain().enqueue(object :
                Callback<Response<MainEntity?>?> {
                override fun onResponse(
                    call: Call<Response<MainEntity?>?>?,
                    response: Response<MainEntity?>?
                ) {
                    // Unlike the other two requests, this one checks response for null before
                    // calling isSuccess; otherwise the result is handled the same way.
                    val valid = if (response != null && ResponseUtils.isSuccess(response)) response else null
                    valid?.data?.let {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } ?: emitter.onError(Exception())
                }

                override fun onFailure(call: Call<Response<MainEntity?>?>?, throwable: Throwable?) {
                    emitter.onError(throwable ?: Exception())
                }
            })
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map { mainEntity ->
            // 保存用户信息
            UserManager.updateUserState(mainEntity.userInfo, false)
            // The user area from the reply is cached under its own key, right after the user info
            // is updated.
            VersionCache.put("cache_key_user_area", mainEntity.userArea)
            // On error the view receives MainEntity(null, null), so both of its fields must be
            // handled as null.
            mainEntity
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ mainEntity ->
            // 主页数据填充好后，回调到view
            view.onFetchedMain(mainEntity)
        }, { throwable ->
            view.onFetchedMain(MainEntity(null, null))
        })
    }

    /**
     * Replaces fields with local state rather than the values in the reply. Each switch becomes 1
     * when ConfigureStore reports it enabled and -1 otherwise, so an enabled app update gives
     * appUpdateSwitch = 1. The two lists and hide are reloaded from VersionCache.
     */
    private fun fillConfigure(data: ConfigureEntity): ConfigureEntity {
        data.appUpdateSwitch = if (ConfigureStore.isAppUpdateEnabled()) 1 else -1
        data.offeringDevEnable = if (ConfigureStore.isOfferingDevEnabled()) 1 else -1
        data.motetEnable = if (ConfigureStore.isMotetEnabled()) 1 else -1
        data.knockSounds = VersionCache.getVerDataList(
            "cache_key_knock_sounds",
            KnockSound::class.java
        )
        data.strategies = VersionCache.getVerDataList(
            "cache_key_strategy_fish",
            StrategyFish::class.java
        )
        data.hide = VersionCache.getVerData(
            "cache_key_hide",
            HideEntity::class.java
        )
        return data
    }

    /**
     * Sends each key's current cached version as a string. The keys must match those used in
     * cacheConfigure and fillConfigure; for example, "cache_key_hide" pairs with verHide.
     */
    private fun buildVersionParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.put("verKnockSounds", VersionCache.getVer("cache_key_knock_sounds").toString())
        params.put("verStrategies", VersionCache.getVer("cache_key_strategy_fish").toString())
        params.put("verHide", VersionCache.getVer("cache_key_hide").toString())
        return params
    }

    /**
     * Saves the start and end values and the show count, then records the fetch time and resets
     * today's show counter, so each successful fetch restarts the daily count.
     */
    private fun saveAnimationEffect(it: AnimationEffect) {
        AnimationPreferences.setFirstStartValue(it.firstStartValue)
        AnimationPreferences.setFirstEndValue(it.firstEndValue)
        AnimationPreferences.setOtherStartValue(it.otherStartValue)
        AnimationPreferences.setOtherEndValue(it.otherEndValue)
        AnimationPreferences.setShowTimes(it.showTimes)

        AnimationPreferences.setTodayGetDataTimeInMillis(System.currentTimeMillis())
        AnimationPreferences.resetShowTimesToday()
    }

    /**
     * Null data is ignored. Otherwise the whole entity goes to ConfigureStore, and its three parts
     * go to VersionCache under the keys that buildVersionParams reads versions from.
     */
    private fun cacheConfigure(data: ConfigureEntity?) {
        data?.let {
            ConfigureStore.saveConfigure(it)
            VersionCache.put("cache_key_knock_sounds", it.knockSounds)
            VersionCache.put("cache_key_strategy_fish", it.strategies)
            VersionCache.put("cache_key_hide", it.hide)
        }
    }

}
