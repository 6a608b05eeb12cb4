package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.util.hasNoReleaseInfo
import com.sysalin.tv.core.util.isUnreleased
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate

private const val TRAILER_PREVIEW_DEBOUNCE_MS = 180L

private fun CatalogRow.filteredForRelease(
    hideUnreleased: Boolean,
    treatMissingDateAsUnreleased: Boolean = false
): CatalogRow {
    // When hiding is off, the row is returned unchanged and no date check runs.
    if (!hideUnreleased) return this
    // Release dates are compared against the device's local date at call time.
    val today = LocalDate.now()
    val filtered = items.filter { item ->
        !item.isUnreleased(today) &&
            !(treatMissingDateAsUnreleased && item.hasNoReleaseInfo())
    }
    // Returns the same instance when nothing was removed, avoiding a needless copy.
    return if (filtered.size == items.size) this else copy(items = filtered)
}
