/*
 * Debrid ids carry a prefix: debrid("x") gives "debrid:x".
 */
package com.sysalin.tv.core.sync

object ProviderCredentialIds {
    const val MDBLIST = "mdblist"
    const val ANIMESKIP = "animeskip"

    fun debrid(providerId: String): String = "debrid:$providerId"
}
