package com.sysalin.tv.ui.screens.player

import android.text.SpannableString
import android.text.Spanned
import androidx.media3.common.text.Cue
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

/**
 * Repairs subtitle text that was UTF-8 but got decoded as Windows-1252 ("Ã©" for "é", "â€™" for
 * "’"): such text is turned back into its bytes and decoded as UTF-8, kept only when that decodes
 * cleanly. Text without those marks is returned as it is.
 */
object SubtitleMojibakeSanitizer {

    private val markers = listOf("Ã", "Â", "â€", "Ð", "Ø")
    private val windows1252: Charset? = runCatching { Charset.forName("windows-1252") }.getOrNull()

    fun sanitize(text: CharSequence): CharSequence {
        val plain = text.toString()
        if (markers.none { plain.contains(it) }) return text
        val charset = windows1252 ?: return text
        val encoder = charset.newEncoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        val decoder = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        return try {
            decoder.decode(encoder.encode(java.nio.CharBuffer.wrap(plain))).toString()
        } catch (_: CharacterCodingException) {
            text
        }
    }

    /** The cue with repaired text; the same instance when nothing needed repair. */
    fun sanitizeCue(cue: Cue): Cue {
        val text = cue.text ?: return cue
        val fixed = sanitize(text)
        if (fixed === text || fixed.toString() == text.toString()) return cue
        // Styling spans cannot be carried over onto a text of another length.
        return cue.buildUpon().setText(if (text is Spanned) SpannableString(fixed) else fixed).build()
    }
}
