package com.sysalin.tv.data.local

/**
 * Per-profile state of the start-up sync, in the profile stores of [factory].
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class StartupSyncPreferences(private val factory: ProfileDataStoreFactory)
