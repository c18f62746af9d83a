/*
 * Declares the app's HTTP API as an annotated interface and works out the base addresses its
 * requests go to. The companion resolves a host from `hostOverride` or the `EnvSwitcher` project
 * environment, then appends `PATH_API_V1` to form `apiUrl`, unless `apiUrlOverride` replaces the
 * whole base. Each endpoint method builds its default `@Url` from `apiUrl` plus a `c`/`m` query
 * pair, and most of them read the token from `UserPrefs` through a default argument. Because
 * Kotlin evaluates default arguments at every call, any change to the overrides or the stored
 * token affects the next request built.
 */
package com.galmenex.http

import com.galdetix.env.EnvSwitcher
import com.rj.http.Call
import com.rj.http.annotation.Action
import com.rj.http.annotation.Body
import com.rj.http.annotation.Field
import com.rj.http.annotation.FieldMap
import com.rj.http.annotation.FormEncoded
import com.rj.http.annotation.Headers
import com.rj.http.annotation.Module
import com.rj.http.annotation.Post
import com.rj.http.annotation.Url
import com.rj.http.bean.Response
import com.galmenex.http.entity.AnimationEffect
import com.galmenex.http.entity.AreaEntity
import com.galmenex.http.entity.ConfigureEntity
import com.galmenex.http.entity.FuCard
import com.galmenex.http.entity.MainEntity
import com.galmenex.http.entity.MusicEntity
import com.galmenex.http.entity.RankingEntity
import com.galmenex.http.entity.UserArea
import com.galmenex.http.entity.UserEntity
import com.galmenex.prefs.MusicPreferences
import com.galmenex.prefs.UserPrefs

interface ApiList {
    companion object {
        /**
         * An empty value means no override. When set, it wins over every environment in
         * `getHostUrl` and replaces the matched scheme and host in `pageUrl`.
         */
        var hostOverride: String = ""
        /**
         * When non-empty, it is used as the complete API base, so `PATH_API_V1` is not appended to
         * it.
         */
        var apiUrlOverride: String = ""

        /**
         * Used for the "online" environment and also for any environment value the `when` below
         * does not list.
         */
        const val DEFAULT_HOST = "https://www.app-server.example"
        const val DEBUG_HOST_ST1 = "http://st1-www.app-server.example"
        const val DEBUG_HOST_ST2 = "http://st2-www.app-server.example"
        const val DEBUG_HOST_ST3 = "http://st3-www.app-server.example"
        const val DEBUG_HOST_ST4 = "http://st4-www.app-server.example"
        const val DEBUG_HOST_ST5 = "http://st5-www.app-server.example"
        const val DEBUG_HOST_ST6 = "http://st6-www.app-server.example"
        const val DEBUG_HOST_ST7 = "http://st7-www.app-server.example"
        const val DEBUG_HOST_ST8 = "http://st8-www.app-server.example"
        const val DEBUG_HOST_ST9 = "http://st9-www.app-server.example"

        const val PATH_API_V1 = "/api/v1/fish"

        const val USER_PROTOCOL_URL = "https://www.app-server.example/h5/agree.html?from=muyu"
        const val PRIVACY_POLICY_URL = "https://www.app-server.example/h5/privacyPolicy.html?from=muyu"

        // Picks the server host for the project environment set in EnvSwitcher.
        fun getHostUrl(): String {
            // The check comes first, so an override applies even when the environment is "online".
            if (hostOverride.isNotEmpty()) {
                return hostOverride
            }
            // For example, "st4" gives `DEBUG_HOST_ST4`, while an unlisted value such as "st10"
            // falls to `else` and gives the production host.
            val baseUrl = when (EnvSwitcher.getProjectEnv("galmenex")) {
                "online" -> DEFAULT_HOST
                "st1" -> DEBUG_HOST_ST1
                "st2" -> DEBUG_HOST_ST2
                "st3" -> DEBUG_HOST_ST3
                "st4" -> DEBUG_HOST_ST4
                "st5" -> DEBUG_HOST_ST5
                "st6" -> DEBUG_HOST_ST6
                "st7" -> DEBUG_HOST_ST7
                "st8" -> DEBUG_HOST_ST8
                "st9" -> DEBUG_HOST_ST9
                else -> DEFAULT_HOST
            }
            return baseUrl
        }

        /** A page of the app's own sites, served from hostOverride when that is set. */
        fun pageUrl(url: String): String =
            if (hostOverride.isEmpty()) url else url.replace(Regex("^https?://[^/]*(app-server|app-site|sample-site)\\.example"), hostOverride)

        val apiUrl: String
            get() {
                return apiUrlOverride.ifEmpty { getHostUrl() + PATH_API_V1 }
            }

    }

    /**
     * Unlike the other methods, this one has no default URL or token, so the caller supplies the
     * full address and the raw body.
     */
    @Headers
    @FormEncoded
    @Post
    fun reportAdEcpm(
        @Url url: String?,
        @Body body: String?,
    ): Call<String?>

    /**
     * At each call the default URL becomes `apiUrl` followed by "?c=woodFish&m=main", and the
     * token is read from `UserPrefs` at that moment.
     */
    @Action("main")
    @Module("woodFish")
    @Post
    fun fetchMain(
            @Field("token") token: String? = UserPrefs.getToken(),
            @Url url: String? = apiUrl + "?c=woodFish&m=main"
    ): Call<Response<MainEntity?>?>

    /**
     * Each entry of `verParams` is sent as a separate form field.
     */
    @Action("configure")
    @Module("woodFish")
    @Post
    fun fetchConfigures(
        @FieldMap verParams: Map<String, String>,
        @Url url: String? = apiUrl + "?c=woodFish&m=configure"
    ): Call<Response<ConfigureEntity?>?>

    /**
     * Both fields default to null, so callers pass them explicitly. The response carries a
     * `UserEntity`, as `loginByWechat` and `requestUserInfo` also do.
     */
    @Action("phoneLogin")
    @Module("woodFish")
    @Post
    fun loginByPhone(
            @Field("phone") phone: String? = null,
            @Field("code") code: String? = null,
            @Url url: String? = apiUrl + "?c=woodFish&m=phoneLogin"
    ): Call<Response<UserEntity?>?>

    @Action("wxLogin")
    @Module("woodFish")
    @Post
    fun loginByWechat(
        @Field("code") code: String? = null,
        @Url url: String? = apiUrl + "?c=woodFish&m=wxLogin"
    ): Call<Response<UserEntity?>?>

    /**
     * Sends only the token. It differs from `logoff` just in its action name and `m` value.
     */
    @Action("logout")
    @Module("woodFish")
    @Post
    fun logout(
            @Field("token") token: String? = UserPrefs.getToken(),
            @Url url: String? = apiUrl + "?c=woodFish&m=logout"
    ): Call<Response<Any?>?>

    @Action("logoff")
    @Module("woodFish")
    @Post
    fun logoff(
            @Field("token") token: String? = UserPrefs.getToken(),
            @Url url: String? = apiUrl + "?c=woodFish&m=logoff"
    ): Call<Response<Any?>?>

    /**
     * `num` defaults to 0, so a call without arguments reports a count of zero.
     */
    @Action("reportKnock")
    @Module("woodFish")
    @Post
    fun reportBeatTimesCount(
            @Field("num") num: Int = 0,
            @Field("token") token: String? = UserPrefs.getToken(),
            @Url url: String? = apiUrl + "?c=woodFish&m=reportKnock"
    ): Call<Response<Unit?>?>

    /**
     * The music version is read from `MusicPreferences` at call time and sent as `verMusic`.
     */
    @Action("getMusicList")
    @Module("woodFish")
    @Post
    fun getMusicList(
        @Field("verMusic") verMusic: String? = MusicPreferences.getMusicVersion(),
        @Url url: String? = apiUrl + "?c=woodFish&m=getMusicList"
    ): Call<Response<MusicEntity?>?>

    /**
     * Sends no form fields, only the request to the default URL.
     */
    @Action("getAnimationEffectData")
    @Module("woodFish")
    @Post
    fun getAnimationEffectData(
        @Url url: String? = apiUrl + "?c=woodFish&m=getAnimationEffectData"
    ): Call<Response<AnimationEffect?>?>

    /**
     * The Kotlin parameter is named `area_id`, but the form key is `areaId`. Its default is an
     * empty string, not null.
     */
    @Action("selectArea")
    @Module("woodFish")
    @Post
    fun selectArea(
        @Field("areaId") area_id: String? = "",
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=selectArea"
    ): Call<Response<UserArea?>?>

    @Action("getAreaData")
    @Module("woodFish")
    @Post
    fun getAreaList(
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=getAreaData"
    ): Call<Response<AreaEntity?>?>

    @Action("fuCardList")
    @Module("woodFish")
    @Post
    fun getFuCardList(
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=fuCardList"
    ): Call<Response<FuCard?>?>

    @Action("areaRank")
    @Module("woodFish")
    @Post
    fun getAreaRankingList(
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=areaRank"
    ): Call<Response<RankingEntity?>?>

    @Action("personRank")
    @Module("woodFish")
    @Post
    fun getPersonRankingList(
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=personRank"
    ): Call<Response<RankingEntity?>?>

    @Action("fuCardRank")
    @Module("woodFish")
    @Post
    fun getFuCardRankingList(
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=fuCardRank"
    ): Call<Response<RankingEntity?>?>

    /**
     * `cardId` and `operation` have no defaults and come after the defaulted token. To keep the
     * stored token, callers must name them, for example `operateFuCard(cardId = 3, operation =
     * 1)`.
     */
    @Action("fuCardOperation")
    @Module("woodFish")
    @Post
    fun operateFuCard(
        @Field("token") token: String? = UserPrefs.getToken(),
        @Field("cardId") cardId: Int,
        @Field("operation") operation: Int,
        @Url url: String? = apiUrl + "?c=woodFish&m=fuCardOperation"
    ): Call<Response<Unit?>?>

    /**
     * `content` is the only required argument here and comes first, so it can be passed
     * positionally while the token and URL keep their defaults.
     */
    @Action("feedback")
    @Module("woodFish")
    @Post
    fun submitFeedback(
        @Field("content") content: String?,
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=feedback"
    ): Call<Response<Any?>?>

    @Action("userInfo")
    @Module("woodFish")
    @Post
    fun requestUserInfo(
        @Field("token") token: String? = UserPrefs.getToken(),
        @Url url: String? = apiUrl + "?c=woodFish&m=userInfo"
    ): Call<Response<UserEntity?>?>

}
