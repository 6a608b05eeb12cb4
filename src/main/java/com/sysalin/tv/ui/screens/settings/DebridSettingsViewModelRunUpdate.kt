package com.sysalin.tv.ui.screens.settings

/**
 * Runs the action in the caller's coroutine and adds nothing around it.
 */
private suspend fun runUpdate(action: suspend () -> Unit) {
        action()
    }
