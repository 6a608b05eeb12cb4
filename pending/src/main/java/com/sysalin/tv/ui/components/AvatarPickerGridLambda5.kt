/*
 * Forwards a focus callback's argument, together with one captured FocusRequester, to one of six
 * top-level functions chosen by $r8$classId: ids 0 and 1 go to AvatarPickerGridKt, id 2 to
 * CatalogRowSectionKt and the rest to AddonManagerScreenKt.
 */
package com.sysalin.tv.ui.components

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.addon.AddonManagerScreenKt

// Shared holder for focus lambdas capturing one requester; the class id picks which body runs.
class `AvatarPickerGridKt$$ExternalSyntheticLambda5` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: FocusRequester?

    constructor(focusRequester: FocusRequester?, classId: Int) {
        // Every id above 4 reaches the last AddonManagerScreenKt branch.
        `$r8$classId` = classId
        `f$0` = focusRequester
    }

    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> AvatarPickerGridKt.`$r8$lambda$s2th9f5nUWx6A2bCCx6Q8Ygbxbg`(`f$0`, p1 as FocusProperties?)
            1 -> AvatarPickerGridKt.`$r8$lambda$v7Tf8934e08mMleAFFqdx3ooZ64`(`f$0`, p1 as FocusProperties?)
            2 -> CatalogRowSectionKt.`$r8$lambda$JLCdgrSqXzFykChOyCTNS3OugeA`(`f$0`, p1 as FocusProperties?)
            // Only id 3 casts p1 as a FocusDirection, so an instance built with id 3 must be
            // called with one; all the other ids take FocusProperties.
            3 -> AddonManagerScreenKt.`$r8$lambda$aMVYZTpa3x_ptaYHaIzmVQqpL0Q`(`f$0`, p1 as FocusDirection?)
            4 -> AddonManagerScreenKt.`$r8$lambda$eajKGCqrCnJVvE64BRkejjGGe_I`(`f$0`, p1 as FocusProperties?)
            else -> AddonManagerScreenKt.`$r8$lambda$YMEHY3QGM8DnfRIrGldHomcTx5M`(`f$0`, p1 as FocusProperties?)
        }
    }
}
