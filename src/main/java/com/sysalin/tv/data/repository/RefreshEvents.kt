/*
 * Emits one Unit on the receiving collector to signal a refresh.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.emitRefreshEvent() {
    emit(Unit)
}
