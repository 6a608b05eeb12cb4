package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

/** The watch progress the continue-watching row is built from: the active source's, this device's, and the sign-in state. */
data class ProgressSnapshot(
    val progress: List<WatchProgress>,
    val localProgress: List<WatchProgress>,
    val isAuthenticated: Boolean,
)
