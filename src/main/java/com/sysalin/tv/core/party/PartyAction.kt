/*
 * Kinds of playback change: pause, resume, seek and speed.
 */
package com.sysalin.tv.core.party

enum class PartyAction { Paused, Resumed, Seeked, Speed }
