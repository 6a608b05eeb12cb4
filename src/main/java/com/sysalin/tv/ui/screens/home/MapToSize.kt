/*
 * Turns a flow of lists into a flow of their element counts.
 */
package com.sysalin.tv.ui.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun <T> Flow<List<T>>.mapToSize(): Flow<Int> = map { it.size }
