package com.sysalin.tv.core.cloud

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Where the cloud library file being played is remembered between launches. */
@Singleton
class CloudLibraryPlaybackSessionStore @Inject constructor(
    @ApplicationContext private val context: Context
)
