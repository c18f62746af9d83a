package com.galmenex.eventbus

/** Asks an open web page to close once a trial or purchase is recorded. */
class EventFinishWeb
