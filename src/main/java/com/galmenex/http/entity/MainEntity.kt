/*
 * Pairs the signed-in user with the user's area, either possibly null.
 */
package com.galmenex.http.entity

class MainEntity(
    var userInfo: UserEntity? = null,
    var userArea: UserArea? = null,
)
