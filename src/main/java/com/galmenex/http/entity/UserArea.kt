package com.galmenex.http.entity

/** The user's area and its place (index) in the area ranking. */
class UserArea(
    var id: String? = null,
    var city: String? = null,
    var index: Int = 0,
)
