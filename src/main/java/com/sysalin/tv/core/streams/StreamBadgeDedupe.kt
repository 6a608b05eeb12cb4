package com.sysalin.tv.core.streams

import com.sysalin.tv.domain.model.StreamBadge
import java.util.Locale

/**
 * Badges that look the same count once: same name (ignoring case) and same image or tag look.
 */
internal fun dedupeKey(badge: StreamBadge): String =
    listOf(
        badge.name.trim().lowercase(Locale.ROOT),
        badge.imageURL.trim(),
        badge.tagColor.trim().lowercase(Locale.ROOT),
        badge.tagStyle.trim().lowercase(Locale.ROOT),
        badge.textColor.trim().lowercase(Locale.ROOT),
        badge.borderColor.trim().lowercase(Locale.ROOT),
    ).joinToString("\u0000")
