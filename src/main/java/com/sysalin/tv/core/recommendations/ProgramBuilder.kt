package com.sysalin.tv.core.recommendations

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Builds the Android TV home-screen programs of the app's recommendations. */
@Singleton
class ProgramBuilder @Inject constructor(
    @ApplicationContext private val context: Context,
)
