package com.sysalin.tv.data.local

/** A sign-out the user is told about at the next start. */
enum class StartupAuthNotice {
    SYSALIN
}
