/*
 * Ignores the first emission, then resets profile-scoped state and requests a refresh on each
 * later one.
 */
package com.sysalin.tv.data.repository

import kotlin.jvm.internal.Ref

internal suspend fun collectRefreshSignal(isInitialEmission: Ref.BooleanRef, service: TraktProgressService) {
	if (isInitialEmission.element) {
		isInitialEmission.element = false

		return
	}

	service.resetProfileScopedState()
	service.refreshSignals.tryEmit(Unit)
}
