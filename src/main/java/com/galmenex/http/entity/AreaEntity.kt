package com.galmenex.http.entity

/** The areas a user can choose. */
class AreaEntity(
    var list: List<Area>? = null,
) {
    class Area(
        var id: String? = null,
        var name: String? = null,
    )
}
