/*
 * Copies each emitted flag into the view model's followAddonsOrderEnabled field.
 */
package com.sysalin.tv.ui.screens.addon

private class FollowAddonsOrderCollector(private val vm: AddonManagerViewModel) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { vm.followAddonsOrderEnabled = value }
}
