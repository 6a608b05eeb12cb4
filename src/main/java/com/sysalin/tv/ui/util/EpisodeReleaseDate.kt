package com.sysalin.tv.ui.util

import com.sysalin.tv.core.util.parseEpisodeReleaseLocalDate
import java.time.LocalDate

/** The calendar day of an episode's release text in the device's zone, or null when unreadable. */
fun parseEpisodeReleaseDate(released: String?): LocalDate? = parseEpisodeReleaseLocalDate(released)
