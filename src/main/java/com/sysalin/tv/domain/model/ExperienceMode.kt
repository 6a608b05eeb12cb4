package com.sysalin.tv.domain.model

/** SIMPLE keeps the interface to the essentials; FULL shows every feature and option. */
enum class ExperienceMode {
    SIMPLE,
    FULL
}
