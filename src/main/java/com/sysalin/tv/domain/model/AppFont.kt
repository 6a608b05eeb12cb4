package com.sysalin.tv.domain.model

/** UI typefaces the user can pick in theme settings; DEFAULT is the system typeface. */
enum class AppFont {
    DEFAULT
}
