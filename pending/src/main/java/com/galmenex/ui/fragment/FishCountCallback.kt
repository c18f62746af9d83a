/*
 * Applies the server's reply to a wooden fish count request to state shared with the fragment.
 * fishCounts maps each count value to how many times it has been recorded, and pendingCounts holds
 * counts whose tally has dropped to zero. On success, type 1 records a count, type -1 takes one
 * back, and type 2 shows the count. On an error, types 1 and 2 can show the server's message as a
 * toast.
 */
package com.galmenex.ui.fragment

import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.galmenex.prefs.FeatureToggle
import com.galmenex.prefs.UserPrefs
import com.galmenex.common.dialog.PromptDialog
import com.galmenex.utils.FileUtil
import com.galmenex.utils.ToastUtil
import com.galmenex.utils.ListUtil
import android.text.TextUtils

class FishCountCallback(
    private val type: Int,
    private val fragment: WoodenFishTabFragment,
    private val musicId: String?,
    private val count: Int
) : Callback<Response<Unit>> {
    override fun onResponse(call: Call<Response<Unit>>?, response: Response<Unit>?) {
        // Only type 1 clears loading up front. Type 2 clears it on any error, and onFailure always
        // clears it.
        if (type == 1) {
            fragment.setLoading(null)
        }
        if (HttpUtils.isSuccess(response)) {
            when (type) {
                1 -> {
                    if (musicId != null) {
                        FileUtil.clearCache()
                    }
                    // A count of 5 never gets an entry in fishCounts; a successful request only
                    // resets the flag.
                    if (count == 5) {
                        fragment.setCountFiveFlag(false)
                    } else if (fragment.fishCounts().containsKey(count)) {
                        val existing = fragment.fishCounts()[count]
                        if (existing != null) {
                            fragment.fishCounts()[count] = existing + 1
                        }
                    } else {
                        // For the first success of a count, the tally starts at 1 and the count
                        // leaves pendingCounts. This is the reverse of the -1 branch.
                        fragment.fishCounts()[count] = 1
                        if (fragment.pendingCounts().contains(count)) {
                            fragment.pendingCounts().remove(count)
                        }
                        // This is reached only when a new key has just been added, so the hint
                        // appears when the third distinct count arrives, and only if the stored
                        // expiry date is not positive.
                        val total = ListUtil.size(fragment.fishCounts().keys)
                        if (total == 3 && UserPrefs.instance.getExpiryDate() <= 0) {
                            fragment.showFirstFishHint()
                        }
                    }
                    // This runs after every successful type 1 request, including count 5.
                    if (!FeatureToggle.isEnabled()) {
                        fragment.activity?.let { PromptDialog(it).show() }
                    }
                }

                -1 -> {
                    // A missing count is ignored. A tally above 1 is decremented, for example 2
                    // becomes 1. A tally of 1 removes the key and adds the count to pendingCounts
                    // once, without duplicates.
                    val exist = fragment.fishCounts().containsKey(count)
                    if (exist) {
                        val current = fragment.fishCounts()[count]
                        if (current != null) {
                            if (current == 1) {
                                fragment.fishCounts().remove(count)
                                if (!fragment.pendingCounts().contains(count)) {
                                    fragment.pendingCounts().add(count)
                                }
                            } else {
                                fragment.fishCounts()[count] = current - 1
                            }
                        }
                    }
                }

                2 -> {
                    fragment.showCount(count, musicId)
                }
            }
        } else {
            if (type == 2) {
                fragment.setLoading(null)
            }
            // The toast needs all of these: type 1 or 2, code 8009 and a non-empty message. The
            // cache is cleared only when a musicId was given.
            if ((type == 1 || type == 2) && response != null && response.code == 8009 && !TextUtils.isEmpty(response.msg)) {
                if (musicId != null) {
                    FileUtil.clearCache()
                }
                ToastUtil.showToast(response.msg)
            }
        }
    }

    override fun onFailure(call: Call<Response<Unit>>?, e: Throwable?) {
        fragment.setLoading(null)
    }
}
