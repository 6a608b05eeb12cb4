/*
 * Mutable row and item indices with an optional row key, compared by identity.
 */
package com.sysalin.tv.ui.screens.home

class FocusSnapshot(
    var rowIndex: Int,
    var itemIndex: Int,
    var rowKey: String? = null
)
