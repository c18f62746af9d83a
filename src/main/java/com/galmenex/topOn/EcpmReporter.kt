package com.galmenex.topOn

import com.galmenex.http.ApiList
import com.galmenex.http.ApiListProvider
import com.rj.http.Call
import com.rj.http.Callback
import org.json.JSONObject

/** Sends the eCPM of a shown ad to the server; a missing eCPM sends nothing. */
object EcpmReporter {
    fun reportEcpm(ecpm: Double?) {
        if (ecpm == null) return
        val body = JSONObject().put("ecpm", ecpm).toString()
        ApiListProvider.getApiList()
            .reportAdEcpm(ApiList.apiUrl + "?c=woodFish&m=reportAdEcpm", body)
            .enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>?, response: String?) {}

                override fun onFailure(call: Call<String?>?, t: Throwable?) {}
            })
    }
}
