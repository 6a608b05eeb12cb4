/*
 * Holds the app's single focus token: where focused items scroll to.
 */
package com.sysalin.tv.ui.theme

object SysalinFocus {
    val tokens = SysalinFocusTokens(
        scrollViewportTarget = 0.42f
    )
}
