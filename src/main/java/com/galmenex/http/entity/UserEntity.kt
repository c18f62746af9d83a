package com.galmenex.http.entity

/** The signed-in user as the server sends it: level > 0 is a member, expiryDate in seconds. */
class UserEntity(
    var id: String? = null,
    var token: String? = null,
    var userName: String? = null,
    var level: Int = 0,
    var expiryDate: Int = 0,
    var pic: String? = null,
    var merit: String? = null,
)
