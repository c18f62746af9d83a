package com.galmenex.download

import android.util.SparseArray

object DownloadManager {

    private val tasks = SparseArray<DownloadTask>()

    fun addTask(task: DownloadTask?) {
        if (task == null) return
        // Only one task runs per id, so adding an id already running is ignored and the new task
        // never starts.
        if (tasks.get(task.id) == null) {
            task.start()
            tasks.put(task.id, task)
        }
    }

    fun addListener(id: Int, listener: DownloadTask.LoadListener?) {
        // Unknown or finished ids are ignored without error.
        val task = tasks.get(id)
        task?.registerListener(listener)
    }

    fun removeTask(id: Int) {
        tasks.delete(id)
    }

    fun removeListener(id: Int, listener: DownloadTask.LoadListener?) {
        val task = tasks.get(id)
        task?.unregisterListener(listener)
    }
}
