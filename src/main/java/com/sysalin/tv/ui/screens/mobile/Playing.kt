package com.sysalin.tv.ui.screens.mobile

/**
 * A playing item: its id, display name, optional image and category id.
 */
private data class Playing(
    val id: String,
    val name: String,
    val image: String?,
    val categoryId: String,
)
