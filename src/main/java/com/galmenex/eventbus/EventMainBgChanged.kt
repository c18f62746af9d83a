package com.galmenex.eventbus

/** The main screen's theme background was chosen: index in the theme catalog. */
class EventMainBgChanged(val index: Int)
