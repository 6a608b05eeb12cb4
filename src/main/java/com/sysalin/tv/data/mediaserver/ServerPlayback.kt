package com.sysalin.tv.data.mediaserver

import javax.inject.Inject
import javax.inject.Singleton

/** Playback on the user's media servers (reports and positions go through [repository]). */
@Singleton
class ServerPlayback @Inject constructor(
    private val repository: ServerRepository
)
