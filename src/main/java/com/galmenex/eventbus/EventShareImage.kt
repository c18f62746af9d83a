package com.galmenex.eventbus

/** An image share ended: from is the sharing screen's code (2 fu cards / breathe). */
class EventShareImage(val from: Int, val success: Boolean)
