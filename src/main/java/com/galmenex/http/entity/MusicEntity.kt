package com.galmenex.http.entity

/** The server's music list with its version: list1 scriptures, list2 light music. */
class MusicEntity(
    var ver: String? = null,
    var data: Groups? = null,
) {
    class Groups(
        var list1: MutableList<Music>? = null,
        var list2: MutableList<Music>? = null,
    )

    /** fileState: 0 not downloaded, 2 downloading, 3 done; type: 1 scripture, 2 light, 3 other. */
    class Music(
        var id: Int = -1,
        var name: String? = null,
        var url: String? = null,
        var filePath: String? = null,
        var fileState: Int = 0,
        var type: Int = 0,
        var positionInList: Int = 0,
        var checked: Boolean = false,
        var selected: Boolean = false,
    ) {
        /** Copies this music's fields into other. */
        fun copySelf(other: Music) {
            other.id = id
            other.name = name
            other.url = url
            other.filePath = filePath
            other.fileState = fileState
            other.type = type
            other.positionInList = positionInList
        }
    }
}
