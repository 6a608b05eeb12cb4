package com.sysalin.tv.core.cloud

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Where the playback positions of cloud library files are kept. */
@Singleton
class CloudLibraryPlaybackProgressStore @Inject constructor(
    @ApplicationContext private val context: Context
)
