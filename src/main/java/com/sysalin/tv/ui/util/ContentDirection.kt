package com.sysalin.tv.ui.util

import android.text.TextUtils
import android.view.View
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale

/**
 * Direction of the first strongly directional character of [text]: true for right-to-left
 * (Hebrew, Arabic...), false for left-to-right, null when the text has none (digits, symbols).
 */
private fun firstStrongIsRtl(text: CharSequence?): Boolean? {
    if (text.isNullOrEmpty()) return null
    var index = 0
    while (index < text.length) {
        val codePoint = Character.codePointAt(text, index)
        when (Character.getDirectionality(codePoint)) {
            Character.DIRECTIONALITY_RIGHT_TO_LEFT,
            Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
            Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
            Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> return true
            Character.DIRECTIONALITY_LEFT_TO_RIGHT,
            Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
            Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> return false
        }
        index += Character.charCount(codePoint)
    }
    return null
}

/** Text direction following the content itself; text without strong characters keeps the default. */
fun contentTextDirection(text: String?): TextDirection = when (firstStrongIsRtl(text)) {
    true -> TextDirection.Rtl
    false -> TextDirection.Ltr
    null -> TextDirection.Content
}

/** Layout direction for [text]; text without strong characters follows the device locale. */
fun contentLayoutDirection(text: String?): LayoutDirection = when (firstStrongIsRtl(text)) {
    true -> LayoutDirection.Rtl
    false -> LayoutDirection.Ltr
    null -> if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
        LayoutDirection.Rtl
    } else {
        LayoutDirection.Ltr
    }
}
