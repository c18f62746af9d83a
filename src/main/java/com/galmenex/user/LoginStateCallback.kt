package com.galmenex.user

/** The outcome of a logout or log-off request. */
interface LoginStateCallback {
    fun onSuccess()

    fun onError()
}
