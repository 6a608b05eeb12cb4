/*
 * Allocates a null-filled array with one slot per given flow.
 */
package com.sysalin.tv.ui.screens.library

import kotlinx.coroutines.flow.Flow

private class LibraryFlowArrayFactory(
	private val flows: Array<Flow<*>>,
) {
	operator fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
