/*
 * Runs one download through KiiDownloader and relays its events to registered listeners on the
 * main thread. start wraps performDownload in an Observable subscribed on the io scheduler. Each
 * downloader callback updates the shared model and emits a copy, which dispatchEvent then receives
 * on the main thread. On completion the path is saved to a store chosen by the model type, and the
 * listeners are told and then cleared. On failure the listeners get onFailed and are cleared, and
 * in both cases the task unregisters itself from DownloadManager.
 */
package com.galmenex.download

import android.annotation.SuppressLint
import com.galmenex.WoodenFishApplication
import com.galmenex.http.download.KiiDownloadCallback
import com.galmenex.http.download.KiiDownloadRequest
import com.galmenex.http.download.KiiDownloader
import com.galmenex.prefs.KnockSoundSettings
import com.galmenex.prefs.KnockSoundStore
import com.galmenex.prefs.MusicPreferences
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DownloadTask(
    var model: DownloadModel?
) {

    /**
     * Set from the model in init, or -1 when the model is null; DownloadManager keys tasks by this
     * value.
     */
    var id: Int = 0
    private val mExternalListeners: MutableList<LoadListener> = mutableListOf()

    init {
        this.id = model?.id ?: -1
    }

    private fun performDownload(downloadModel: DownloadModel, emitter: ObservableEmitter<DownloadModel>) {
        val request = KiiDownloadRequest(downloadModel.url, object : KiiDownloadCallback() {
            override fun onComplete(request: KiiDownloadRequest?) {
                super.onComplete(request)
                downloadModel.state = DownloadModel.STATE_COMPLETE
                downloadModel.path = request?.filePath
                // Removing the task here frees the id, so a later addTask with the same id starts
                // a fresh download.
                DownloadManager.removeTask(downloadModel.id)
                emitter.onNext(downloadModel.copy())
            }

            override fun onFailed(request: KiiDownloadRequest?, errorMessage: String?) {
                super.onFailed(request, errorMessage)
                DownloadManager.removeTask(downloadModel.id)
                // The downloader's message is dropped, so listeners only learn that the download
                // failed.
                emitter.onError(Throwable())
            }

            override fun onPrepared(request: KiiDownloadRequest?) {
                super.onPrepared(request)
                downloadModel.state = DownloadModel.STATE_PREPARED
                emitter.onNext(downloadModel.copy())
            }

            // The downloader passes the total before the downloaded size. For example, (1000, 250)
            // stores current=250 and total=1000, and listeners later get onProgress(250, 1000).
            override fun onProgress(request: KiiDownloadRequest?, totalSize: Long, downloadSize: Long) {
                super.onProgress(request, totalSize, downloadSize)
                downloadModel.state = DownloadModel.STATE_PROGRESS
                downloadModel.current = downloadSize
                downloadModel.total = totalSize
                // Each event carries a copy, so the main thread reads the state it was sent with.
                emitter.onNext(downloadModel.copy())
            }
        })
        KiiDownloader.download(WoodenFishApplication.getApplication(), request)
    }

    private fun dispatchEvent(nextModel: DownloadModel) {
        // Only prepared, progress and complete states are ever emitted, so STATE_IDLE never
        // reaches this point.
        when (nextModel.state) {
            DownloadModel.STATE_COMPLETE -> {
                // Store the downloaded file path in the place matching the model type
                when(nextModel.type) {
                    // Any type other than music or knock sound, including TYPE_PLAY_WAY, falls to
                    // savePlayWay.
                    DownloadModel.TYPE_MUSIC -> MusicPreferences.putString(nextModel.url, nextModel.path)
                    DownloadModel.TYPE_KNOCK_SOUND -> KnockSoundSettings.saveSoundByUrl(nextModel.url, nextModel.path)
                    else -> KnockSoundStore.savePlayWay(nextModel.url, nextModel.path)
                }
                for (listener in mExternalListeners) {
                    listener.onComplete(nextModel.path)
                }
                // Listeners are dropped once notified, so none is called again for a finished
                // download.
                mExternalListeners.clear()
            }
            DownloadModel.STATE_PROGRESS -> for (listener in mExternalListeners) {
                listener.onProgress(nextModel.current, nextModel.total)
            }
            DownloadModel.STATE_PREPARED -> for (listener in mExternalListeners) {
                listener.onPrepared()
            }
        }
    }

    /**
     * The error itself is ignored; every listener gets a bare onFailed, and then the list is
     * emptied.
     */
    private fun notifyFailed(error: Throwable) {
        for (listener in mExternalListeners) {
            listener.onFailed()
        }
        mExternalListeners.clear()
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint check is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    fun start() {
        // With a null model nothing happens. Through observeOn, dispatchEvent and notifyFailed
        // always run on the main thread.
        model?.let { downloadModel ->
            Observable.create<DownloadModel> { emitter ->
                performDownload(downloadModel, emitter)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dispatchEvent(it)
                }, {
                    notifyFailed(it)
                })
        }
    }

    fun registerListener(listener: LoadListener?) {
        // Duplicates are ignored, so a listener registered twice is still notified only once per
        // event.
        if (listener != null && !this.mExternalListeners.contains(listener)) {
            this.mExternalListeners.add(listener)
        }
    }

    fun unregisterListener(listener: LoadListener?) {
        if (listener != null && this.mExternalListeners.contains(listener)) {
            this.mExternalListeners.remove(listener)
        }
    }

    /**
     * Callbacks arrive on the main thread in the order the downloader reports them, ending with
     * either onComplete, which carries the saved path, or onFailed.
     */
    interface LoadListener {
        fun onPrepared()
        fun onProgress(current: Long, total: Long)
        fun onComplete(path: String?)
        fun onFailed()
    }
}
