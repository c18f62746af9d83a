package com.galmenex.eventbus

import com.galmenex.http.entity.pay.PayExtra

/** A payment's result: code 0 paid, other codes failed or cancelled. */
class PayResultEvent(val payMode: Int, val code: Int, val message: String?, val payExtra: PayExtra?)
