/*
 * Mutable holder whose byRow map starts empty and is replaced as a whole.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.ui.util.StableList

private class ItemIdentitySnapshot(
    var byRow: Map<String, StableList<String>> = emptyMap()
)
