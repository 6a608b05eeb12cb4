/*
 * An action that does nothing, for slots that need a callback.
 */
package com.sysalin.tv.ui.screens.home

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
