/*
 * Zero-argument callback that passes its bound item to onItemClick each time it runs.
 */
package com.sysalin.tv.ui.components

import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

internal class ItemClickLambda(
    private val `$onItemClick`: (ContinueWatchingItem) -> Unit,
    private val `$progress`: ContinueWatchingItem
) : Function0<Unit> {
  override fun invoke() {
    `$onItemClick`(`$progress`)
  }
}
