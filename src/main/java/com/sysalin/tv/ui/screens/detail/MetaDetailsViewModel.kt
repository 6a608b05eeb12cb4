package com.sysalin.tv.ui.screens.detail

/**
 * Log tag shared by this file's logging calls.
 */
private const val TAG = "MetaDetailsViewModel"
