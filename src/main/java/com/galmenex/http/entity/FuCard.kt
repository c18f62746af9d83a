/*
 * Fu card list: entries of id with count; list and entries nullable.
 */
package com.galmenex.http.entity

class FuCard(
    var cardList: List<FuCardEntity?>? = null,
) {
    class FuCardEntity(
        var id: Int = 0,
        var count: Int = 0,
    )
}
