/*
 * Supplies fixed column bodies for the licenses and attributions screen, each rendering
 * AttributionDetailRow entries. One builds a single item from two string resources plus a literal
 * license link. The other two loop over playbackLicenseItems and dataAttributionItems in list
 * order.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

object `ComposableSingletons$LicensesAttributionsScreenKt` {
    /**
     * The link is a literal, not a resource, so it is the same in every locale.
     */
    internal val `lambda$468405572`: @Composable ColumnScope.() -> Unit = {
        AttributionDetailRow(
            LicenseAttributionItem(
                stringResource(R.string.licenses_attributions_haze_title),
                stringResource(R.string.licenses_attributions_haze_body),
                "https://github.com/chrisbanes/haze/blob/1.7.2/LICENSE",
            )
        )
    }

    /**
     * Emits one row per item, so an empty list leaves the column blank.
     */
    internal val `lambda$622178627`: @Composable ColumnScope.() -> Unit = {
        for (item in playbackLicenseItems()) {
            AttributionDetailRow(item)
        }
    }

    internal val `lambda$775951682`: @Composable ColumnScope.() -> Unit = {
        for (item in dataAttributionItems()) {
            AttributionDetailRow(item)
        }
    }
}
