package com.sysalin.tv.updater

/** The release list holds nothing to install on this channel (no release, or none with an APK). */
class NoEligibleUpdateException(message: String) : Exception(message)
