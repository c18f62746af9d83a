/*
 * Keeps at most one DownloadTask per id in a synchronized registry. Adding a task starts it,
 * listeners attach or detach by id, and each task removes itself here when it completes or fails.
 */
package com.galmenex.download

import android.util.SparseArray

object DownloadManager {

    private val tasks = SparseArray<DownloadTask>()

    @Synchronized
    fun addTask(task: DownloadTask?) {
        if (task == null) return
        // A task whose id is already held is dropped without being started, so callers attach to
        // the running one through addListener instead.
        if (tasks.get(task.id) == null) {
            tasks.put(task.id, task)
            task.start()
        }
    }

    @Synchronized
    fun addListener(id: Int, listener: DownloadTask.LoadListener?) {
        val task = tasks.get(id)
        task?.registerListener(listener)
    }

    @Synchronized
    fun removeTask(id: Int) {
        tasks.delete(id)
    }

    @Synchronized
    fun removeListener(id: Int, listener: DownloadTask.LoadListener?) {
        val task = tasks.get(id)
        task?.unregisterListener(listener)
    }
}
