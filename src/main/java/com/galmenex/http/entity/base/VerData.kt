package com.galmenex.http.entity.base

/** Data with the version the server gave it. */
class VerData<T>(
    var ver: Int = 0,
    var data: T? = null,
)
