package com.sysalin.tv.domain.model

/** ESSENTIAL keeps the interface simple; ADVANCED shows every feature and option. */
enum class ExperienceMode {
    ESSENTIAL,
    ADVANCED
}
