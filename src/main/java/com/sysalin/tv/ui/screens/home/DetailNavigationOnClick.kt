/*
 * Navigates to detail using a preview's id and API type, passing an empty string as third
 * argument.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

internal class DetailNavigationOnClick(
    private val onNavigateToDetail: (String, String, String) -> Unit
) {
    operator fun invoke(item: MetaPreview) {
            onNavigateToDetail(item.id, item.apiType, "")
        }
    }
