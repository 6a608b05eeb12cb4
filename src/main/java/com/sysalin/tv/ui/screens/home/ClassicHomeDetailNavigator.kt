/*
 * Forwards the detail-navigation arguments to the wrapped callback unchanged and in the same
 * order.
 */
package com.sysalin.tv.ui.screens.home

private class ClassicHomeDetailNavigator(
    private val onNavigateToDetail: (String, String, String) -> Unit
) : (String, String, String) -> Unit {
    override fun invoke(id: String, type: String, addonBaseUrl: String) {
        onNavigateToDetail(id, type, addonBaseUrl)
    }
}
