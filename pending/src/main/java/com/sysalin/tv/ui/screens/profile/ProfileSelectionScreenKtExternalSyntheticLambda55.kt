package com.sysalin.tv.ui.screens.profile

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// One-argument callback that forwards to the profile screen lambda picked by the class id.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda55` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int

    constructor(classId: Int) {
        `$r8$classId` = classId
    }

    override fun invoke(p1: Any?): Any? {
        // Id 0 expects a SemanticsPropertyReceiver. Every other id casts p1 to Long, so passing
        // another type there throws.
        return when (`$r8$classId`) {
            0 -> ProfileSelectionScreenKt.`$r8$lambda$F4_k33W8omZ3Ji2qRgrNUon0dSo`(p1 as SemanticsPropertyReceiver)
            else -> `ProfileSelectionScreenKt$ProfileGrid$1$1`.`$r8$lambda$xvn29J16fdPueUOA_Z5QSaWtz80`(p1 as Long)
        }
    }
}
