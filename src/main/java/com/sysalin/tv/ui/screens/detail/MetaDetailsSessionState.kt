package com.sysalin.tv.ui.screens.detail

import javax.inject.Inject
import javax.inject.Singleton

/** State of the details screens that outlives one screen; one instance for the app. */
@Singleton
class MetaDetailsSessionState @Inject constructor()
