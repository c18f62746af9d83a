package com.galmenex.eventbus

/** Login state changed: 1 logged in, -1 logged out, -2 login failed, 0 cleared. */
class EventUserState(val state: Int)
