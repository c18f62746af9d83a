package com.galmenex.eventbus

/** A sound-scene music service was bound: the meditation one, or the breathing one. */
class EventMeditationMusicServicesBound(val isMeditation: Boolean)
