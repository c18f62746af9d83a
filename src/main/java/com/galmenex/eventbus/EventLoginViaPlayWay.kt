package com.galmenex.eventbus

/** A login or trial started from a play way has ended; success says whether it worked. */
class EventLoginViaPlayWay(val success: Boolean)
