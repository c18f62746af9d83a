/*
 * Shared UI constants: the string key "page_down" and several integers, with 0 named stateIdle.
 */
package com.galmenex.ui

object UiConstants {

    const val pageDown = "page_down"

    const val value999 = 999

    const val stateIdle = 0

    const val value100 = 100

    const val value101 = 101

    const val value102 = 102

    const val value103 = 103

}
