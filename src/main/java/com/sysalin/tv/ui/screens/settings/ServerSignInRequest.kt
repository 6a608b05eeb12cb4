/*
 * Holds the chosen server provider plus the entered address and username, both defaulting to
 * empty.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.mediaserver.ServerProvider

data class ServerSignInRequest(
    val provider: ServerProvider,
    val address: String = "",
    val username: String = "",
)
