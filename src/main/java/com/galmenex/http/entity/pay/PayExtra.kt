package com.galmenex.http.entity.pay

/** What the page asked to get back with the pay result; pageDown 101/102 refresh the user. */
class PayExtra(
    var pageDown: Int = 0,
    var orderNo: String? = null,
    var customExtra: String? = null,
)
