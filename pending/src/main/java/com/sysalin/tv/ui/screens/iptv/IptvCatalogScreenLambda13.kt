/*
 * Captures a label, a Long token, click and long-click callbacks, an enabled flag, content and
 * sizes. On invocation it forwards them with the Composer and int to one of two catalog functions
 * chosen by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer

class IptvCatalogScreenLambda13(
    val text: String,
    val token: Long,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val enabled: Boolean,
    val content: (Composer, Int) -> Unit,
    val width: Int,
    val height: Int,
    val classId: Int
) : (Composer, Int) -> Any {
    /**
     * Only classId 0 reaches iptvCatalogPartD; any other value, for example 1 or 7, goes to
     * iptvCatalogPartE.
     */
    override fun invoke(p1: Composer, p2: Int): Any = when (this.classId) {
        0 -> iptvCatalogPartD(this.text, this.token, this.onClick, this.onLongClick, this.enabled, this.content, this.width, this.height, p1, p2)
        else -> iptvCatalogPartE(this.text, this.token, this.onClick, this.onLongClick, this.enabled, this.content, this.width, this.height, p1, p2)
    }
}
