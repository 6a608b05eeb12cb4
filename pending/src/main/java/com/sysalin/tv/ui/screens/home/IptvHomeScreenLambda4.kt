/*
 * Forwards a one-argument item call to one of seven bodies, each receiving the captured
 * four-argument callback and the item. Ids 0 and 5 and the else branch cast the item to
 * MetaPreview, and ids 1 to 4 cast it to ContinueWatchingItem. The caller must pair each id with
 * the matching item type, or the cast throws.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

// Shared one-argument lambda capturing a four-argument callback; the class id selects which lambda body runs.
class IptvHomeScreenLambda4(
    @JvmField val `$r8$classId`: Int,
    function: Function4<*, *, *, *, *>?,
) : Function1<Any?, Any?> {
    /**
     * Each branch passes this callback on without a cast, so a null capture reaches the body
     * unchanged.
     */
    @JvmField val `f$0`: Function4<*, *, *, *, *>? = function

    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> IptvHomeScreenKt.`$r8$lambda$cMl6s6MQ8Ybss65spArrfw75Txw`(`f$0`, o as MetaPreview?)
            1 -> ClassicHomeContentKt.`$r8$lambda$Q2_u3hJLxS6IsUhmScAEagRiySQ`(`f$0`, o as ContinueWatchingItem?)
            2 -> ClassicHomeContentKt.`$r8$lambda$bfR0KBH2lSi2ahNtbXlF9kFjmYY`(`f$0`, o as ContinueWatchingItem?)
            3 -> GridHomeContentKt.`$r8$lambda$ThPQ3GOpr1f9PBq1a82t77voJs8`(`f$0`, o as ContinueWatchingItem?)
            4 -> GridHomeContentKt.`$r8$lambda$2XGp2v_b7Mdp_kNYMDh72NjSbUE`(`f$0`, o as ContinueWatchingItem?)
            5 -> IptvHomeScreenKt.`$r8$lambda$DcJ8kLen67CJ06MSLgWsaYsPJaY`(`f$0`, o as MetaPreview?)
            else -> ModernHomeContentKt.`$r8$lambda$ASUjzG4ZbBRmBXRerJDZlwlfhgo`(`f$0`, o as MetaPreview?)
        }
    }
}
