package com.sysalin.tv.domain.model

/** Launcher icon variants offered in theme settings; ORIGINAL is the default icon. */
enum class AppIconOption {
    ORIGINAL
}
