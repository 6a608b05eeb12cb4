/*
 * Calls onLoadMore directly. Despite the suspend modifier, nothing here suspends.
 */
package com.sysalin.tv.ui.screens.spotify

suspend fun spotifyHomeLoadMore(onLoadMore: () -> Unit) = onLoadMore()
