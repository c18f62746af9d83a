package com.galmenex.http.entity

/** A ranking: its members in order and the caller's own row. */
class RankingEntity(
    var rankList: List<RankMember?>? = null,
    var self: RankMember? = null,
) {
    class RankMember(
        var shortName: String? = null,
        var name: String? = null,
        var num: String? = null,
        var isSelf: Int = 0,
        var sort: Int = 0,
        var image: String? = null,
    )
}
