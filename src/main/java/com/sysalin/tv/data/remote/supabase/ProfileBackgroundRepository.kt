package com.sysalin.tv.data.remote.supabase

/**
 * Storage bucket name that profile background assets are read from.
 */
private const val ProfileBackgroundBucket = "membership-profile-backgrounds"

private const val ProfileBackgroundTag = "ProfileBackgrounds"
