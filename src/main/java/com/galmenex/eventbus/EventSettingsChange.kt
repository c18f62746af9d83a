package com.galmenex.eventbus

/** Knock settings were saved: type 1 from the main screen's settings, 2 from the play way's. */
class EventSettingsChange(val type: Int)
