/*
 * Renders the licences and attributions page: a focusable row per entry, and lists of entries
 * built from string resources with fixed licence or site addresses. `AttributionDetailRow` draws
 * an optional logo in one of three source kinds, then a text column. `playbackLicenseItems` and
 * `dataAttributionItems` are composable only because they read `stringResource`, so they must be
 * called from composition and return items in the order written. Only two of the data entries pass
 * a logo; the others leave it out.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberRawSvgPainter

/**
 * One attribution: its logo when it has one, then title, text and the address of its licence or
 * terms. The row takes focus so the list can be read through with the D-pad.
 */
@Composable
internal fun AttributionDetailRow(item: LicenseAttributionItem) {
    // The interaction source is remembered so it survives recomposition; a new one on each pass
    // would lose the focus state.
    val interaction = remember { MutableInteractionSource() }
    // The row's focus is read from this source, and the background colour below switches on it.
    val focused by interaction.collectIsFocusedAsState()
    // Modifier order matters here: clip comes before background so the fill is rounded, focusable
    // follows so the focused row is what gets highlighted, and padding comes last so it insets the
    // content inside the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SysalinTheme.radii.sm))
            .background(if (focused) SysalinTheme.colors.focusBackground else SysalinTheme.colors.backgroundCard)
            .focusable(interactionSource = interaction)
            .padding(horizontal = SysalinTheme.spacing.md, vertical = SysalinTheme.spacing.sm),
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every logo kind is drawn in the same 40 dp box, so rows line up whatever the logo's
        // source.
        val logoModifier = Modifier.size(40.dp)
        // Each logo kind needs its own loader: a drawable resource, a raw resource drawn as SVG at
        // 40 dp, or an image fetched from a URL by Coil.
        when (val logo = item.logo) {
            // With no logo the row has a single child, so `spacedBy` adds no gap and the text
            // starts at the padding edge.
            null -> Unit
            is LicenseLogo.Drawable -> Image(painter = painterResource(logo.resId), contentDescription = null, modifier = logoModifier)
            is LicenseLogo.Raw -> Image(painter = rememberRawSvgPainter(logo.resId, 40.dp), contentDescription = null, modifier = logoModifier)
            is LicenseLogo.Url -> AsyncImage(model = logo.url, contentDescription = null, modifier = logoModifier)
        }
        // Weight 1 gives the text column all the width left after the logo, so long bodies wrap
        // instead of pushing past the row.
        Column(modifier = Modifier.weight(1f)) {
            // Title, body and address each use a smaller style or a fainter text colour than the
            // one before, to show their order of importance.
            Text(text = item.title, style = MaterialTheme.typography.titleSmall, color = SysalinTheme.colors.textPrimary)
            Text(text = item.body, style = MaterialTheme.typography.bodySmall, color = SysalinTheme.colors.textSecondary)
            // The address is shown as plain text only; nothing here makes it open when clicked.
            Text(text = item.url, style = MaterialTheme.typography.labelSmall, color = SysalinTheme.colors.textTertiary)
        }
    }
}

/** The playback libraries the player is built on. */
@Composable
internal fun playbackLicenseItems(): List<LicenseAttributionItem> = listOf(
    LicenseAttributionItem(
        stringResource(R.string.licenses_attributions_media3_title),
        stringResource(R.string.licenses_attributions_media3_body),
        "https://www.apache.org/licenses/LICENSE-2.0",
    ),
    LicenseAttributionItem(
        stringResource(R.string.licenses_attributions_mpv_title),
        stringResource(R.string.licenses_attributions_mpv_body),
        "https://www.gnu.org/licenses/old-licenses/lgpl-2.1.html",
    ),
    LicenseAttributionItem(
        stringResource(R.string.licenses_attributions_libass_title),
        stringResource(R.string.licenses_attributions_libass_body),
        "https://opensource.org/license/isc-license-txt",
    ),
)

/** The services whose metadata and ratings the app shows. */
@Composable
internal fun dataAttributionItems(): List<LicenseAttributionItem> = listOf(
    LicenseAttributionItem(
        stringResource(R.string.licenses_attributions_tmdb_title),
        stringResource(R.string.licenses_attributions_tmdb_body),
        "https://www.themoviedb.org",
    ),
    LicenseAttributionItem(
        stringResource(R.string.licenses_attributions_imdb_title),
        stringResource(R.string.licenses_attributions_imdb_body),
        "https://www.imdb.com",
        LicenseLogo.Raw(R.raw.imdb_logo_2016),
    ),
    LicenseAttributionItem(
        stringResource(R.string.licenses_attributions_mdblist_title),
        stringResource(R.string.licenses_attributions_mdblist_body),
        "https://mdblist.com",
        LicenseLogo.Raw(R.raw.mdblist_logo),
    ),
)
