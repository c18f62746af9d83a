package com.galmenex.eventbus

/** The background music screen closed: applied is false when it left without a choice. */
class EventSwitchMusic(val applied: Boolean = true)
