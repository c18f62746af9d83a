package com.galmenex.verifycode

/** The outcome of asking for an SMS code. */
interface ISendCodeCallback {
    fun onSuccess()

    fun onFailure(errorCode: Int, msg: String?)
}
