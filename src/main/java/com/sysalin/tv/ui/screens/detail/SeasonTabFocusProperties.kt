/*
 * Focus rules for one season tab: focus can be switched off, edge tabs block moving further left
 * or right, and only the selected tab routes down to its requester.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

private class SeasonTabFocusProperties(
    private val isFocusEnabled: Boolean,
    private val isRightEdge: Boolean,
    private val isLeftEdge: Boolean,
    private val isSelected: Boolean,
    private val downFocusRequester: FocusRequester?,
    private val upFocusRequester: FocusRequester?
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.canFocus = isFocusEnabled
        if (isRightEdge) {
            focusProperties.right = FocusRequester.Cancel
        }
        if (isLeftEdge) {
            focusProperties.left = FocusRequester.Cancel
        }
        if (isSelected) {
            downFocusRequester?.let { focusProperties.down = it }
        }
        // Up routing applies to every tab whenever a requester is given.
        upFocusRequester?.let { focusProperties.up = it }
    }
}
