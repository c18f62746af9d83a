package com.galmenex.http.entity

/**
 * A knock sound: type 1 is bundled (resId), type 2 is downloaded from resUrl to filePath.
 * fileState: 0 not downloaded, 2 downloading, 3 done.
 */
class KnockSound(
    var id: Int = 0,
    var name: String? = null,
    var resId: Int = 0,
    var resUrl: String? = null,
    var filePath: String? = null,
    var type: Int = 0,
    var fileState: Int = 0,
    var downloadId: Int = 0,
    var isChecked: Boolean = false,
)
