/*
 * Adapts one captured value to Runnable: run picks a target by classId and casts arg0 to that
 * target's parameter type, and any id above 2 reaches the last branch.
 */
package com.sysalin.tv.ui.screens.player

import androidx.media3.ui.PlayerView
import java.util.concurrent.CountDownLatch

class PlayerScreenLambda59(
    val arg0: Any?,
    val classId: Int
) : Runnable {
    override fun run() = when (classId) {
        0 -> `$r8$lambda$AfRGQPaTLJWEvrAgUhQkKzJZFag`(arg0 as PlayerScreenLambda58)
        1 -> `$r8$lambda$RxVph2EFMKPoVb6PQ9249QBeTs4`(arg0 as PlayerView)
        2 -> VodCacheWriteSink.`$r8$lambda$k5e0n1fMj5OLXE2qPooWsXkLKkI`(arg0 as CountDownLatch)
        else -> VodCacheWriteSink.`$r8$lambda$Ugp_kaBQzGq8GDJkm8cwmOdYIMs`(arg0 as Runnable)
    }
}
