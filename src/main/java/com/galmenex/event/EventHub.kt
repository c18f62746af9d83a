/*
 * Fans out integer event codes to registered java.util.Observer objects through one Observable
 * held by this singleton.
 */
package com.galmenex.event

import java.util.Observable
import java.util.Observer

/**
 * 事件接收器
 */
object EventHub {

    private val notifier = Notifier()


    fun addObserver(observer: Observer) {
        notifier.addObserver(observer)
    }

    fun removeObserver(observer: Observer) {
        notifier.deleteObserver(observer)
    }

    fun notifyChanged(what: Int) {
        // Observable.notifyObservers does nothing unless the changed flag is set, so it is marked
        // first.
        notifier.markChanged()
        notifier.notifyObservers(what)
    }


    class Notifier : Observable() {
        fun markChanged() {
            super.setChanged()
        }
    }
}
