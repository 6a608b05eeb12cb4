package com.sysalin.tv.updater

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate creates one DataStore per process for the "update_settings" file name.
 */
private val Context.updateDataStore by preferencesDataStore(name = "update_settings")
