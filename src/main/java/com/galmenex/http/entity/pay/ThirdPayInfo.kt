package com.galmenex.http.entity.pay

/** The order as the page hands it over: WeChat's pay request or Alipay's order string. */
class ThirdPayInfo(
    var wechatInfo: WechatInfo? = null,
    var alipayInfo: String? = null,
) {
    class WechatInfo(
        var appId: String? = null,
        var partnerId: String? = null,
        var prepayId: String? = null,
        var packageValue: String? = null,
        var nonceStr: String? = null,
        var timeStamp: String? = null,
        var sign: String? = null,
    )
}
