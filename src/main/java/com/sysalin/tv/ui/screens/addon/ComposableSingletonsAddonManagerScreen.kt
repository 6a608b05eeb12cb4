/*
 * Holds the fixed pieces of UI for the add-on manager as top-level composable lambdas. Each one's
 * receiver type matches the container that will host it: LazyItemScope for list items, RowScope
 * for button bodies, BoxScope for surface bodies and ColumnScope for card bodies. Each is a
 * top-level val, so one lambda instance is created once and the same instance is passed wherever
 * it is used. None takes parameters, so everything they show comes from string resources and
 * SysalinTheme values read at composition time. readOnlyNoticeItem is the only one here that
 * composes another, handing readOnlyNoticeCardContent to its Card as content.
 */
@file:Suppress(
  "ktlint:standard:function-naming",
  "ktlint:standard:property-naming",
  "ktlint:standard:max-line-length",
)

package com.sysalin.tv.ui.screens.addon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Large theme spacing pads all four sides, and Card adds no inner padding of its own, so this
 * padding alone keeps the text off the card edge.
 */
internal val readOnlyNoticeCardContent: @Composable ColumnScope.() -> Unit = {
  Text(
    text = stringResource(R.string.addon_readonly_notice),
    modifier = Modifier.padding(SysalinTheme.spacing.lg),
    style = MaterialTheme.typography.bodyMedium,
    color = SysalinTheme.colors.textSecondary,
  )
}

/**
 * The container colour is a fixed ARGB value rather than a theme colour, so it does not follow
 * SysalinTheme changes; text inside uses textSecondary on top of it.
 */
internal val readOnlyNoticeItem: @Composable LazyItemScope.() -> Unit = {
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(SysalinTheme.spacing.md),
    colors =
      CardDefaults.cardColors(
        containerColor = Color(0xFF1A3A5C),
      ),
    content = readOnlyNoticeCardContent,
  )
}

/**
 * Plain secondary-coloured message with no modifier, so its placement comes entirely from the
 * hosting list's own padding and arrangement.
 */
internal val emptyAddonsItem: @Composable LazyItemScope.() -> Unit = {
  Text(
    text = stringResource(R.string.addon_empty),
    style = MaterialTheme.typography.bodyLarge,
    color = SysalinTheme.colors.textSecondary,
  )
}

/**
 * The label is a string literal, not a stringResource lookup, so unlike the other labels here it
 * stays the same whatever the device locale.
 */
internal val installAioMetadataButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = "Instalar AIOMetadata")
}

/**
 * Uses the same literal-label approach as the button content above, so this label also stays fixed
 * across locales.
 */
internal val installOpenSubtitlesProButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = "Instalar OpenSubtitles PRO")
}

/**
 * A close icon, a small gap and a label, laid out from the start edge, with large horizontal and
 * medium vertical theme spacing as padding around the row.
 */
internal val qrCloseSurfaceContent: @Composable BoxScope.() -> Unit = {
  Row(
    modifier =
      Modifier.padding(
        horizontal = SysalinTheme.spacing.xl,
        vertical = SysalinTheme.spacing.md,
      ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    // contentDescription is null because the Text beside it already names the action, so
    // accessibility services read the label only once.
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = null,
      modifier = Modifier.size(18.dp),
      tint = SysalinTheme.colors.textPrimary,
    )
    Spacer(modifier = Modifier.width(SysalinTheme.spacing.sm))
    // TextDirection.Content takes the direction from the string's own characters rather than the
    // surrounding layout, so a right-to-left translation still renders in its natural order.
    Text(
      text = stringResource(R.string.addon_qr_close),
      style = LocalTextStyle.current.copy(textDirection = TextDirection.Content),
      color = SysalinTheme.colors.textPrimary,
    )
  }
}

/**
 * Same structure as qrCloseSurfaceContent but with a different label; the two are separate
 * instances, so changing one leaves the other as it is.
 */
internal val confirmRejectSurfaceContent: @Composable BoxScope.() -> Unit = {
  Row(
    modifier =
      Modifier.padding(
        horizontal = SysalinTheme.spacing.xl,
        vertical = SysalinTheme.spacing.md,
      ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = null,
      modifier = Modifier.size(18.dp),
      tint = SysalinTheme.colors.textPrimary,
    )
    Spacer(modifier = Modifier.width(SysalinTheme.spacing.sm))
    Text(
      text = stringResource(R.string.addon_confirm_reject),
      style = LocalTextStyle.current.copy(textDirection = TextDirection.Content),
      color = SysalinTheme.colors.textPrimary,
    )
  }
}

/**
 * Uses the same padding as the reject surface but has no icon, and is coloured onSecondary rather
 * than textPrimary like the other surface bodies.
 */
internal val confirmConfirmSurfaceContent: @Composable BoxScope.() -> Unit = {
  Text(
    text = stringResource(R.string.addon_confirm_confirm),
    modifier =
      Modifier.padding(
        horizontal = SysalinTheme.spacing.xl,
        vertical = SysalinTheme.spacing.md,
      ),
    color = SysalinTheme.colors.onSecondary,
  )
}

/**
 * Button bodies carry only their label, with no modifier or style, so size, colour and typography
 * all come from the button that hosts them.
 */
internal val deleteNoButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.addon_delete_no))
}

internal val deleteYesButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.addon_delete_yes))
}

internal val removeButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.addon_remove))
}

/**
 * Icon-only bodies set a contentDescription because no Text accompanies them, unlike the
 * decorative close icons above.
 */
internal val moveUpButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
    imageVector = Icons.Default.ArrowUpward,
    contentDescription = stringResource(R.string.cd_move_up),
  )
}

internal val moveDownButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
    imageVector = Icons.Default.ArrowDownward,
    contentDescription = stringResource(R.string.cd_move_down),
  )
}
