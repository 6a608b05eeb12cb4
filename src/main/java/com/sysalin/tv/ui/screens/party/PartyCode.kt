/*
 * Renders party-code entry for TV: a row of fixed slots that show the typed characters, and an
 * on-screen keypad built from the code alphabet. The two composables share no state. The caller
 * holds the code string, passes it to CodeSlots with the index of the next slot, and applies the
 * keypad's onKey, onDelete and onSubmit to that string. Focus is moved from outside through the
 * two FocusRequesters that the keypad attaches, one on its first key and one on the join button.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.core.party.PARTY_CODE_ALPHABET
import com.sysalin.tv.core.party.PARTY_CODE_LENGTH
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The party code as [PARTY_CODE_LENGTH] slots, one character each; empty slots stay blank. The
 * [activeSlot] (the next one to type) is outlined in the secondary colour.
 */
@Composable
internal fun CodeSlots(
    code: String,
    modifier: Modifier = Modifier,
    activeSlot: Int? = null,
    style: TextStyle = MaterialTheme.typography.headlineSmall,
    slotSize: Dp = 48.dp,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
        // The slot count is the code length whatever the code holds. With a 2-character code,
        // slots 0 and 1 show its characters and every later slot stays blank.
        repeat(PARTY_CODE_LENGTH) { index ->
            val borderColor by animateColorAsState(
                targetValue = if (index == activeSlot) SysalinTheme.colors.secondary else SysalinTheme.colors.border,
                label = "partyCodeSlot",
            )
            val shape = RoundedCornerShape(SysalinTheme.radii.sm)
            // Slots are 80% as wide as they are tall; the default 48 dp gives a 38.4 × 48 dp slot.
            Box(
                modifier = Modifier
                    .size(width = slotSize * 0.8f, height = slotSize)
                    .background(SysalinTheme.colors.backgroundCard, shape)
                    .border(2.dp, borderColor, shape),
                contentAlignment = Alignment.Center,
            ) {
                // getOrNull turns an index past the end of the code into an empty string instead
                // of throwing.
                Text(
                    text = code.getOrNull(index)?.toString().orEmpty(),
                    style = style,
                    color = SysalinTheme.colors.textPrimary,
                )
            }
        }
    }
}

/**
 * The on-screen keys for a party code: the code alphabet in rows of eight, then delete and join.
 * [focusRequester] sits on the first key, [submitRequester] on join; join needs [canSubmit] and
 * no [busy] work, and nothing can be pressed unless [enabled].
 */
@Composable
internal fun CodeKeypad(
    enabled: Boolean,
    canSubmit: Boolean,
    busy: Boolean,
    onKey: (Char) -> Unit,
    onDelete: () -> Unit,
    onSubmit: () -> Unit,
    focusRequester: FocusRequester,
    submitRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // One colour set and one shape are built once and shared by every letter key and the delete
    // key; join gets its own secondary colours.
    val keyColors = ButtonDefaults.colors(
        containerColor = SysalinTheme.colors.backgroundCard,
        contentColor = SysalinTheme.colors.textPrimary,
        focusedContainerColor = SysalinTheme.colors.focusBackground,
        focusedContentColor = SysalinTheme.colors.primary,
    )
    val keyShape = ButtonDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm))
    Column(
        modifier = modifier.widthIn(max = 520.dp),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
    ) {
        // chunked splits the alphabet into rows of KEYS_PER_ROW, and the last row keeps whatever
        // is left. For example, a 20-character alphabet gives rows of 8, 8 and 4.
        PARTY_CODE_ALPHABET.chunked(KEYS_PER_ROW).forEachIndexed { row, keys ->
            Row(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
                keys.forEachIndexed { column, key ->
                    val first = row == 0 && column == 0
                    Button(
                        onClick = { onKey(key) },
                        enabled = enabled && !busy,
                        shape = keyShape,
                        colors = keyColors,
                        scale = ButtonDefaults.scale(focusedScale = 1.05f),
                        modifier = Modifier
                            .size(52.dp)
                            .then(if (first) Modifier.focusRequester(focusRequester) else Modifier),
                    ) {
                        Text(text = key.toString(), style = MaterialTheme.typography.titleMedium)
                    }
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        ) {
            // Delete follows the same enabled rule as the letter keys, so busy also stops
            // deleting.
            Button(
                onClick = onDelete,
                enabled = enabled && !busy,
                shape = keyShape,
                colors = keyColors,
                modifier = Modifier.height(52.dp),
            ) { ComposableSingletonsPartyCode.deleteKeyIcon() }
            Button(
                onClick = onSubmit,
                enabled = enabled && canSubmit && !busy,
                shape = keyShape,
                colors = ButtonDefaults.colors(
                    containerColor = SysalinTheme.colors.secondary,
                    contentColor = SysalinTheme.colors.onSecondary,
                    focusedContainerColor = SysalinTheme.colors.secondaryVariant,
                    focusedContentColor = SysalinTheme.colors.onSecondaryVariant,
                ),
                modifier = Modifier.weight(1f).height(52.dp).focusRequester(submitRequester),
            ) { ComposableSingletonsPartyCode.joinActionLabel() }
        }
    }
}

/**
 * Keys per keypad row; changing it reshapes the grid above the delete and join row.
 */
private const val KEYS_PER_ROW = 8
