package com.galmenex.eventbus

/** The app went to the background (true) or came back (false). */
class EventSwitchForegroundOrBackground(val background: Boolean)
