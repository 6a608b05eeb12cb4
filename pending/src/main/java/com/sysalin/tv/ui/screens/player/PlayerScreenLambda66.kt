/*
 * Binds a String, a Function0 and an Int so they can be passed on as a two-argument function.
 * invoke casts its arguments to Composer and Int and forwards all five values to one of ten
 * targets picked by classId. The targets come from this package and from several other screen
 * packages, and all of them share the same parameter list.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.addon.`$r8$lambda$sl8_4zp_DRyIDUpeR4i8MpVoY3U`
import com.sysalin.tv.ui.screens.cast.`$r8$lambda$OzmAkIFU4xsHSRUWWhojAQImFQs`
import com.sysalin.tv.ui.screens.iptv.`$r8$lambda$jwb7M6TKwSaqJ_kK57l9ETd8GwU`
import com.sysalin.tv.ui.screens.iptv.`$r8$lambda$egZPMRgg0u5KlDvBxkV_uzET7Uo`
import com.sysalin.tv.ui.screens.settings.`$r8$lambda$ztq2gk_yK9GYFSXeJbp_yA532ok`
import com.sysalin.tv.ui.screens.spotify.`$r8$lambda$id9rleseo5U8HNpfNI5cE_01p_o`
import com.sysalin.tv.ui.screens.spotify.`$r8$lambda$Trco_rtHG2y63h3zfsxBf_JTI3c`
import com.sysalin.tv.ui.screens.spotify.`$r8$lambda$396Y5wcSHUFEhymmqnDzTXNvW_Y`
import com.sysalin.tv.ui.screens.stream.`$r8$lambda$OCyfB0z48AZ9gyD4vFuBXTfAsD4`
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class PlayerScreenLambda66(
    val arg0: String,
    val arg1: Function0<Any?>,
    val arg2: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 through 8 each name their own target, and every other id, negative ones included,
     * falls through to the else branch. A p2 that is not an Int, or a null p1 or p2, throws at the
     * cast before any target runs.
     */
    override fun invoke(p1: Any?, p2: Any?) = when (classId) {
        0 -> `$r8$lambda$n3xIqnf7cW5PvgGmN2JapEhPXGw`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        1 -> `$r8$lambda$sl8_4zp_DRyIDUpeR4i8MpVoY3U`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        2 -> `$r8$lambda$OzmAkIFU4xsHSRUWWhojAQImFQs`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        3 -> `$r8$lambda$jwb7M6TKwSaqJ_kK57l9ETd8GwU`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        4 -> `$r8$lambda$egZPMRgg0u5KlDvBxkV_uzET7Uo`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        5 -> `$r8$lambda$ztq2gk_yK9GYFSXeJbp_yA532ok`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        6 -> `$r8$lambda$id9rleseo5U8HNpfNI5cE_01p_o`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        7 -> `$r8$lambda$Trco_rtHG2y63h3zfsxBf_JTI3c`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        8 -> `$r8$lambda$396Y5wcSHUFEhymmqnDzTXNvW_Y`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
        else -> `$r8$lambda$OCyfB0z48AZ9gyD4vFuBXTfAsD4`(arg0, arg1, arg2, p1 as Composer, p2 as Int)
    }
}
