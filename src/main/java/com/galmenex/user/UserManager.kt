/*
 * Handles the account session on behalf of the rest of the app. Password and token logins, both
 * logouts and the profile request go out through ApiListProvider as enqueued calls. Their
 * callbacks store or clear the user in UserPrefs and announce the result by posting an
 * EventUserState with one of the STATE constants on the default EventBus. Both logins, and the
 * profile refresh, pass successful data to updateUserState. Login and normal logout show toasts,
 * while remote logout and profile refresh stay silent.
 */
package com.galmenex.user

import android.content.Context
import android.text.TextUtils
import app.device.ToastUtils
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response
import com.galmenex.R
import com.galmenex.eventbus.EventUserState
import com.galmenex.http.ApiList
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.UserEntity
import com.galmenex.prefs.AppSettings
import com.galmenex.prefs.UserPrefs
import com.galmenex.wxapi.WeChatApi
import org.greenrobot.eventbus.EventBus

/**
 * 用户数据管理
 */
object UserManager {
    /**
     * 未登录
     */
    const val STATE_LOGOUT = -1

    /**
     * 登录出错
     */
    const val STATE_ERROR = -2

    /**
     * 清空用户数据
     */
    const val STATE_CLEARED = 0

    /**
     * 登录成功
     */
    const val STATE_LOGGED_IN = 1

    /**
     * 无效的参数
     */
    const val INVALID_ID = -1
    /**
     * 最大阈值
     */
    const val MAX_CODE = 999
    /**
     * 默认功德
     */
    const val DEFAULT_MERIT = 0
    /**
     * 默认级别
     */
    const val DEFAULT_LEVEL = 1

    /**
     * Check the user login state.
     */
    fun isLoggedIn(): Boolean {
        // Needs both a non-blank token and a non-blank id, so a partly saved session counts as
        // logged out.
        return !UserPrefs.getToken().isBlank() && !UserPrefs.getId().isBlank()
    }

    /********************************************** 登录相关 Start **************************************************/
    /**
     * 用户密码登录
     */
    fun login(username: String?, password: String?) {
        // The outcome is reported only through an EventUserState event and a toast; the method
        // itself returns nothing.
        ApiListProvider.getApiList().loginByPhone(username, password).enqueue(PasswordLoginCallback())
    }

    /**
     * 用户注销登录
     */
    fun logout(callback: LoginStateCallback?) {
        ApiListProvider.getApiList().logout().enqueue(LogoutCallback(callback))
    }

    /**
     * 远程注销登录
     */
    fun logoutRemote(callback: LoginStateCallback?) {
        // Unlike logout, this clears the stored user whatever the server answers, as long as a
        // response arrives.
        ApiListProvider.getApiList().logoff().enqueue(ForceLogoutCallback(callback))
    }

    /**
     * 用户密码登录Callback
     */
    private class PasswordLoginCallback : Callback<Response<UserEntity?>?> {
        private fun onLoginFailure() {
            EventBus.getDefault().post(EventUserState(STATE_ERROR))
            ToastUtils.showResource(R.string.login_failure)
        }

        /**
         * There are three outcomes. Success saves the user. A failed response with a server
         * message shows that message. A failed response without a message, or a null response,
         * goes through onFailure for the generic failure toast. Every failure path posts
         * STATE_ERROR.
         */
        override fun onResponse(call: Call<Response<UserEntity?>?>?, response: Response<UserEntity?>?) {
            response?.let {
                if (ResponseUtils.isSuccess(it)) {
                    ToastUtils.showResource(R.string.login_success)
                    updateUserState(it.data)
                } else if (it.msg != null) {
                    ToastUtils.showShort(it.msg)
                    EventBus.getDefault().post(EventUserState(STATE_ERROR))
                } else {
                    // The bare Throwable is only there to satisfy onFailure's signature; onFailure
                    // ignores it.
                    onFailure(call, Throwable())//进入登录失败
                }
            } ?: onFailure(call, Throwable())//进入登录失败
        }

        override fun onFailure(call: Call<Response<UserEntity?>?>?, e: Throwable?) {
            onLoginFailure()
        }
    }
    /********************************************** 登录相关 End ****************************************************/

    /********************************************** Token微信登录相关 Start ****************************************/
    /**
     * Login with wx account token.
     */
    fun loginWithToken(token: String?) {
        // A null or empty token fails at once, without a network call, giving the same toast and
        // event as a failed login.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showResource(R.string.login_failure)
            EventBus.getDefault().post(EventUserState(STATE_ERROR))
            return
        }
        ApiListProvider.getApiList().loginByWechat(token).enqueue(TokenLoginCallback())
    }

    /**
     * 微信Token登录Callback
     */
    private class TokenLoginCallback : Callback<Response<UserEntity?>?> {
        private fun onLoginFailure() {
            EventBus.getDefault().post(EventUserState(STATE_ERROR))
            ToastUtils.showResource(R.string.login_failure)
        }

        /**
         * Handles responses exactly as PasswordLoginCallback does.
         */
        override fun onResponse(call: Call<Response<UserEntity?>?>?, response: Response<UserEntity?>?) {
            response?.let {
                if (ResponseUtils.isSuccess(it)) {
                    ToastUtils.showResource(R.string.login_success)
                    updateUserState(it.data)
                } else if (it.msg != null) {
                    ToastUtils.showShort(it.msg)
                    EventBus.getDefault().post(EventUserState(STATE_ERROR))
                } else {
                    onFailure(call, Throwable())//进入登录失败
                }
            } ?: onFailure(call, Throwable())//进入登录失败
        }

        override fun onFailure(call: Call<Response<UserEntity?>?>?, e: Throwable?) {
            onLoginFailure()
        }
    }
    /********************************************** Token微信登录相关 End ******************************************/

    /********************************************** 注销相关 Start **************************************************/
    /**
     * 注销回调
     */
    private class LogoutCallback(private val stateCallback: LoginStateCallback?) : Callback<Response<Any?>?> {
        override fun onResponse(call: Call<Response<Any?>?>?, response: Response<Any?>?) {
            // A failed server response is treated like a network failure: nothing local is cleared
            // and the caller gets onError.
            if (ResponseUtils.isSuccess(response)) {
                UserPrefs.clear()
                // Resets the value kept by setLoginTodayTimesCount to 0 along with clearing the
                // stored user.
                AppSettings.setLoginTodayTimesCount(0L)
                EventBus.getDefault().post(EventUserState(STATE_LOGOUT))
                ToastUtils.showResource(R.string.logoff_success)
                stateCallback?.onSuccess()
            } else {
                onFailure(call, Throwable())
            }
        }

        override fun onFailure(call: Call<Response<Any?>?>?, e: Throwable?) {
            ToastUtils.showResource(R.string.logoff_failure)
            stateCallback?.onError()
        }
    }

    private class ForceLogoutCallback(private val stateCallback: LoginStateCallback?) : Callback<Response<Any?>?> {
        override fun onResponse(call: Call<Response<Any?>?>?, response: Response<Any?>?) {
            // The response body is not checked, so even an error reply clears the stored user.
            // Only a failed request reaches onError and leaves the stored user in place.
            UserPrefs.clear()
            EventBus.getDefault().post(EventUserState(STATE_CLEARED))
            stateCallback?.onSuccess()
        }

        override fun onFailure(call: Call<Response<Any?>?>?, e: Throwable?) {
            stateCallback?.onError()
        }
    }
    /********************************************** 注销相关 End **************************************************/

    /********************************************** 用户信息更新相关 Start ******************************************/
    /**
     * 更新用户信息
     */
    fun refreshUserInfo() {
        ApiListProvider.getApiList().requestUserInfo().enqueue(UserInfoCallback())
    }

    /**
     * 用户信息Callback
     */
    private class UserInfoCallback : Callback<Response<UserEntity?>?> {
        override fun onResponse(call: Call<Response<UserEntity?>?>?, response: Response<UserEntity?>?) {
            // Unsuccessful or null responses change nothing. A successful response with null data
            // is still passed on, which clears a stored session in updateUserState.
            if (response != null && ResponseUtils.isSuccess(response)) {
                updateUserState(response.data)
            }
        }

        /**
         * Network errors are ignored and leave the stored user as it was.
         */
        override fun onFailure(call: Call<Response<UserEntity?>?>?, e: Throwable?) {}
    }
    /********************************************** 用户信息更新相关 End ********************************************/

    /********************************************** 微信登录相关 Start **********************************************/
    /**
     * 微信登录
     */
    fun loginWithWechat(context: Context?) {
        WeChatApi.sendLoginRequest(context)
    }
    /********************************************** 微信登录相关 End **********************************************/

    /**
     * 更新用户数据
     */
    fun updateUserState(entity: UserEntity?, postEvent: Boolean = true) {
        // With data, the user is saved and merit is copied as a Long through
        // setLoginTotalTimesCount. Without data, a stored token means the session is dropped.
        // Passing postEvent as false updates storage without broadcasting.
        if (entity != null) {
            UserPrefs.saveUser(entity)
            // A null merit becomes 0, and if the conversion throws, 0 is stored instead, so the
            // count is set either way.
            kotlin.runCatching { entity.merit?.toLong()?:0L }.onSuccess {
                AppSettings.setLoginTotalTimesCount(it)
            }.onFailure { AppSettings.setLoginTotalTimesCount(0L) }
            if (postEvent) EventBus.getDefault().post(EventUserState(STATE_LOGGED_IN))
        } else {
            // Clearing and the STATE_CLEARED event happen only when a token was stored, so a null
            // entity with no session does nothing.
            if (!TextUtils.isEmpty(UserPrefs.getToken())) {
                UserPrefs.clear()
                if (postEvent) EventBus.getDefault().post(EventUserState(STATE_CLEARED))
            }
        }
    }
}
