package com.galmenex.ui.view.voicewave

/** How VoiceWaveView's bars move: up and down, or from left to right. */
enum class WaveMode { UP_DOWN, LEFT_RIGHT }

/** How VoiceWaveView draws: bars or a line through their tops. */
enum class LineType { BAR_CHART, LINE_GRAPH }
