package com.galmenex.eventbus

/** Today's knock count was changed outside the main screen (reset in play way). */
class EventTimesCountChange
