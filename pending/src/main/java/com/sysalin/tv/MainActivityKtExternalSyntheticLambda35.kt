/*
 * Captures a String and a Boolean and, as a one-argument function, passes both with the cast
 * argument to one of five handlers chosen by `$r8$classId`. Four targets take a
 * SemanticsPropertyReceiver, so those instances act as semantics blocks. Id 2 instead takes a
 * ServerConnection and calls ServerRepository.
 */
package com.sysalin.tv

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.ui.screens.settings.SettingsDesignSystemKt
import com.sysalin.tv.ui.screens.settings.ThemeSettingsScreenKt

class `MainActivityKt$$ExternalSyntheticLambda35`(
    @JvmField val `f$0`: String,
    @JvmField val `f$1`: Boolean,
    i: Int
) : Function1<Any?, Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int = i

    /**
     * Copying `f$1` into a local cannot fail, so the cast of o is the only failing step in each
     * branch; a wrong argument type throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val z = `f$1`
                val receiver = o as SemanticsPropertyReceiver
                MainActivityKt.`$r8$lambda$_zqReK5sI6aEDQcfPAr_r1uOXDw`(`f$0`, z, receiver)
            }
            1 -> {
                val z = `f$1`
                val receiver = o as SemanticsPropertyReceiver
                ModernSidebarBlurPanelKt.`$r8$lambda$C_2t6f2f7WIu__jIUGLs8UL6Amc`(`f$0`, z, receiver)
            }
            2 -> {
                val z = `f$1`
                // The only branch whose argument is not a semantics receiver; a connection passed
                // under any other id throws ClassCastException.
                val connection = o as ServerConnection
                ServerRepository.`$r8$lambda$yRqo8YY971pnhr3jlZO071zwVGk`(`f$0`, z, connection)
            }
            3 -> {
                val z = `f$1`
                val receiver = o as SemanticsPropertyReceiver
                SettingsDesignSystemKt.`$r8$lambda$zjuvGw5FMfJKpxh0dC_w0MCdTQk`(`f$0`, z, receiver)
            }
            else -> {
                val z = `f$1`
                val receiver = o as SemanticsPropertyReceiver
                ThemeSettingsScreenKt.`$r8$lambda$CQ8X9W2NW7NH5c8YPqPtdmPaN8k`(`f$0`, z, receiver)
            }
        }
    }
}
