/*
 * Names the three repeat modes that MusicPlayerUiState.repeatMode holds, which defaults to OFF.
 */
package com.vellenix.plus.music.playback

enum class MusicRepeatMode { OFF, ALL, ONE }
