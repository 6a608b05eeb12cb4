package com.sysalin.tv.ui.screens.player

import androidx.media3.common.text.Cue

/**
 * Strips hearing-impaired annotations from cues: sound descriptions in brackets or parentheses,
 * music notes, and upper-case speaker labels ("JOHN:") at the start of a line. A cue left with no
 * text is dropped; cues without text (bitmaps) pass.
 */
object SubtitleSdhFilter {

    private val bracketed = Regex("""\[[^\]]*]|\([^)]*\)|♪+[^♪]*♪+|[♪♫]""")
    private val speakerLabel = Regex("""^\s*-?\s*[\p{Lu}][\p{Lu}\d .'-]*:\s*""", RegexOption.MULTILINE)
    private val dashOnly = Regex("""^\s*-\s*$""")

    fun filterCues(cues: List<Cue>): List<Cue> = cues.mapNotNull { cue ->
        val text = cue.text ?: return@mapNotNull cue
        val original = text.toString()
        val cleaned = original
            .replace(bracketed, "")
            .replace(speakerLabel) { match -> if (match.value.trimStart().startsWith("-")) "- " else "" }
            .lines()
            .map { it.trim() }
            .filter { it.isNotEmpty() && !dashOnly.matches(it) }
            .joinToString("\n")
        when {
            cleaned == original -> cue
            cleaned.isBlank() -> null
            else -> cue.buildUpon().setText(cleaned).build()
        }
    }
}
