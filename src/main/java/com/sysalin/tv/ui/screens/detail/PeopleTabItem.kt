/*
 * A tab with its label and focus requester, private to this file.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.focus.FocusRequester

private data class PeopleTabItem(
    val tab: PeopleSectionTab,
    val label: String,
    val focusRequester: FocusRequester
)
