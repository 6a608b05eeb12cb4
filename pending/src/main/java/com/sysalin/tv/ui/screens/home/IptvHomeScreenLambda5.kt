/*
 * Forwards a one-argument item call to one of seven bodies, each receiving the captured
 * three-argument callback and the item. Ids 0 and 2 and the else branch cast the item to
 * MetaPreview, and ids 1, 3, 4 and 5 cast it to ContinueWatchingItem. An item of the wrong type
 * for its id throws.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

// Shared one-argument lambda capturing a three-argument callback; the class id selects which lambda body runs.
class IptvHomeScreenLambda5(
    @JvmField val `$r8$classId`: Int,
    function: Function3<*, *, *, *>?,
) : Function1<Any?, Any?> {
    /**
     * Each branch passes this callback on without a cast, so the body receives whatever was
     * captured, null included.
     */
    @JvmField val `f$0`: Function3<*, *, *, *>? = function

    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> IptvHomeScreenKt.`$r8$lambda$FZ3_8OvgCNcxMS4LltZCeuH9dCM`(`f$0`, o as MetaPreview?)
            1 -> ClassicHomeContentKt.`$r8$lambda$pbiHn4IGe4xEze_953cAmhUQflw`(`f$0`, o as ContinueWatchingItem?)
            2 -> ClassicHomeContentKt.`$r8$lambda$ZZ8gQUU2XFPRPKukycCIYjj5yRs`(`f$0`, o as MetaPreview?)
            3 -> ClassicHomeContentKt.`$r8$lambda$HXJwJlJIbjHjxQtxjPru1r5R7fE`(`f$0`, o as ContinueWatchingItem?)
            4 -> GridHomeContentKt.`$r8$lambda$Nf0ez86gKGn1K1dASzxVZqRNGBI`(`f$0`, o as ContinueWatchingItem?)
            5 -> GridHomeContentKt.`$r8$lambda$EHpnYUDFKKVUfWS9w1KK6_GdBm4`(`f$0`, o as ContinueWatchingItem?)
            else -> ModernHomeContentKt.`$r8$lambda$oUu1IfCtFWVWG8UGqMZWzAA0zeI`(`f$0`, o as MetaPreview?)
        }
    }
}
