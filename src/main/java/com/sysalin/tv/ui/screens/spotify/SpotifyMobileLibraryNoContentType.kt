/*
 * Supplies a content-type lookup that ignores its item and returns null.
 */
package com.sysalin.tv.ui.screens.spotify

internal fun noContentType(item: Any?) = null
