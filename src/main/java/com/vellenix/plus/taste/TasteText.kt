/*
 * Builds short Portuguese display strings: relative time since an entry, its view and open counts,
 * and a one-line totals summary.
 */
package com.vellenix.plus.taste

object TasteText {

    fun ago(lastAt: Long, now: Long = System.currentTimeMillis()): String {
        // A lastAt in the future clamps to 0 and gives "agora". Division truncates, so 90 min
        // gives "há 1 h" and 3000 min gives "há 2 d".
        val minutes = ((now - lastAt) / 60_000L).coerceAtLeast(0L)
        return when {
            minutes < 1 -> "agora"
            minutes < 60 -> "há $minutes min"
            minutes < 1440 -> "há ${minutes / 60} h"
            else -> "há ${minutes / 1440} d"
        }
    }

    fun counts(entry: TasteEntry, viewWord: String): String {
        // Here an "s" is appended to viewWord, while summary strips one for a single view, so the
        // two methods expect singular and plural forms respectively.
        val viewPart = "${entry.views} $viewWord${if (entry.views == 1) "" else "s"}"
        val openPart = "${entry.opens} acesso${if (entry.opens == 1) "" else "s"}"
        return "$viewPart · $openPart"
    }

    // "2 h 10 min" ou "45 min"
    fun summary(summary: TasteSummary, viewWord: String): String {
        val hours = summary.seconds / 3600L
        val minutes = (summary.seconds % 3600L) / 60L
        // 7830 s gives "2 h 10 min". Leftover seconds are dropped.
        val time = if (hours > 0) "$hours h $minutes min" else "$minutes min"
        val opens = "${summary.opens} acesso${if (summary.opens == 1) "" else "s"}"
        val views = "${summary.views} ${if (summary.views == 1) viewWord.removeSuffix("s") else viewWord}"
        val parts = listOfNotNull(
            opens,
            views,
            time,
            summary.topAuthor?.let { "favorito: $it" }
        )
        return parts.joinToString(" · ")
    }
}
