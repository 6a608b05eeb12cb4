package com.sysalin.tv.domain.model

/** Visibility of a personal list, with the value the list services use. */
enum class LibraryListPrivacy(val apiValue: String) {
    PRIVATE("private"),
    LINK("link"),
    FRIENDS("friends"),
    PUBLIC("public");

    companion object {
        /** Case-insensitive; null or an unknown value is PRIVATE. */
        fun fromApi(value: String?): LibraryListPrivacy =
            entries.firstOrNull { it.apiValue.equals(value?.trim(), ignoreCase = true) } ?: PRIVATE
    }
}
