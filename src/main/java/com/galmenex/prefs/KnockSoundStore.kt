/*
 * Keeps knock-sound choices in one MMKV store: a play way keyed by its URL, a selected sound JSON
 * for each key suffix, and a start timestamp for each free-time strategy.
 */
package com.galmenex.prefs

import app.device.GsonUtils
import app.device.MmkvUtils
import com.galmenex.http.entity.KnockSound

object KnockSoundStore {
    private const val playWaySpName = "play_way_sp_name"
    private const val selectedSoundKey = "key_selected_sound"
    private const val freeTimeStrategyPrefix = "key_free_time_strategy_prefix_"

    /* 免费时长周期（毫秒） */
    const val freeTimeWindowMs = 10 * 60 * 1000

    fun getPlayWayByUrl(url:String) = MmkvUtils.get(playWaySpName, url, "")

    /**
     * Before any save, this returns the same JSON that saveDefaultSound writes.
     */
    fun getSelectedSound(keySuffix:String) = MmkvUtils.get(playWaySpName, selectedSoundKey + keySuffix,
            GsonUtils.toJson(KnockSound(-2))
        )

    /**
     * 进入免费时长buff以后的一定时间内
     */
    fun isFreeTimeActive(strategyId : Int) : Boolean {
        val now = System.currentTimeMillis()
        // A strategy that was never saved reads 0, so now minus 0 falls far outside the window and
        // the result is false. Example: saved at T, now T+600000 is active and T+600001 is not. A
        // save time later than now gives a negative difference and is inactive.
        val saveTime = MmkvUtils.get(playWaySpName, freeTimeStrategyPrefix +(strategyId), 0L)
        //函数有延迟时间，使用闭区间
        return now - saveTime in 0..freeTimeWindowMs
    }

    fun savePlayWay(url:String?, playWay:String?) {
        if (url == null || playWay == null) {
            return
        }
        MmkvUtils.put(playWaySpName, url, playWay)
    }

    fun saveDefaultSound(keySuffix:String) {
        saveSelectedSound(GsonUtils.toJson(KnockSound(-2)), keySuffix)
    }

    fun saveSelectedSound(json:String, keySuffix:String) {
        MmkvUtils.put(playWaySpName, selectedSoundKey + keySuffix, json)
    }

    /**
     * 存储免费时长策略,加入key
     */
    fun saveFreeTimeStrategy(id : Int, timeMs : Long = System.currentTimeMillis()) {
        MmkvUtils.put(playWaySpName, freeTimeStrategyPrefix +(id), timeMs)
    }

    fun getFreeTimeStrategyTime(strategyId : Int) : Long{
        return MmkvUtils.get(playWaySpName, freeTimeStrategyPrefix +(strategyId), 0L)
    }
}
