package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Wacht drie frames en zet daarna de focus op het laatst gefocuste item,
 * of anders op de nieuw-knop.
 */
internal suspend fun requestNewOrSelectedItemFocus(
  newButtonFocusRequester: FocusRequester,
  lastFocusedIdState: MutableState<String?>,
  itemFocusRequesters: Map<String, FocusRequester>,
) {
  // Three frames pass first so the list and its requesters can be laid out after the import.
  repeat(3) { withFrameNanos { } }
  // Falls back to the new button when no id was remembered or that item has no requester any more.
  val target = lastFocusedIdState.value?.let(itemFocusRequesters::get)
      ?: newButtonFocusRequester
  try { target.requestFocus() } catch (_: Exception) {}
}
