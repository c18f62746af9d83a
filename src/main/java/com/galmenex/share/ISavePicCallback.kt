package com.galmenex.share

/** The outcome of saving an image to the gallery. */
interface ISavePicCallback {
    fun onSaveSuccess()

    fun onSaveFailed()

    /** The storage permission was refused. */
    fun onRejected()
}
