package com.galmenex.utils

/** A mainland mobile number: 11 digits starting with 1, spaces allowed between groups. */
object PhoneValidator {
    private val MOBILE = Regex("^1\\d{10}$")

    @JvmStatic
    fun isValid(phone: String?): Boolean = phone != null && MOBILE.matches(phone.replace(" ", ""))
}
