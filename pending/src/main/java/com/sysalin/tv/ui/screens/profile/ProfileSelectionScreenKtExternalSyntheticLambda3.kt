/*
 * Sends a single argument to one of fifteen targets chosen by the class id, after casting the
 * argument to the type that target expects. Ids 0 to 13 each have their own target. Any other id,
 * including a negative one, reaches the ProfileSelectionViewModel target, which expects a
 * CreateProfileResult. Only the id decides the cast, so pairing an id with an argument of the
 * wrong type fails with ClassCastException when invoke runs, not at construction.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// One-argument callback that forwards to the profile screen lambda picked by the class id.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda3` : Function1<Any?, Any?> {
    /**
     * This id is the only state. It fixes both the target and the cast.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * The id is not checked, so any Int is accepted and unknown values fall through to the last
     * branch.
     */
    constructor(classId: Int) {
        `$r8$classId` = classId
    }

    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> ProfileSelectionScreenKt.`$r8$lambda$3JmFNqjxltWSFdThTl_fmrqT7q0`(p1 as SemanticsPropertyReceiver)
            1 -> ProfileSelectionScreenKt.`$r8$lambda$oZ7UVCkuDjFxyzCdcWjSs3A4Y3M`(p1 as ProfileBackgroundArtwork)
            // Ids 2 to 8 all expect a Long. Their targets are in nested classes of the create,
            // edit and PIN overlays, the screen body, and the two copy-settings dialogs.
            2 -> `ProfileSelectionScreenKt$CreateProfileOverlay$1$1`.`$r8$lambda$mRCEfycEulR0B7EvqQNdFitfDRs`(p1 as Long)
            3 -> `ProfileSelectionScreenKt$EditProfileOverlay$1$1`.`$r8$lambda$wrPoj7dCtW5i6qGHj0Wk1puHotI`(p1 as Long)
            4 -> `ProfileSelectionScreenKt$ProfilePinOverlay$2$1`.`$r8$lambda$HpvvUR5g3GvmGT3LdDmrk6GACzQ`(p1 as Long)
            5 -> `ProfileSelectionScreenKt$ProfileSelectionScreen$6$10$1$1`.`$r8$lambda$L_CTjRjjCJ1aR6YwYTrmn8IMTrA`(p1 as Long)
            6 -> `ProfileSelectionScreenKt$ProfileSelectionScreen$6$12$1$1`.`$r8$lambda$daIpoqsatGE57y_hcu_nUqxlnt4`(p1 as Long)
            7 -> `ProfileSettingsCopyDialogsKt$CopyProfileSettingsDialog$1$1`.`$r8$lambda$9kuOg2E9L8UqPSbQc9NlZQc5uVA`(p1 as Long)
            8 -> `ProfileSettingsCopyDialogsKt$ProfileSettingsSourceDialog$1$1`.`$r8$lambda$O19LQIbKHyGouaQ_nu4uM9JWX30`(p1 as Long)
            // Ids 9 and 11 expect a transition scope, 12 and 13 a GraphicsLayerScope, and 0 and 10
            // a semantics receiver.
            9 -> ProfileSelectionScreenKt.`$r8$lambda$EQfGWmzxHN_gj5KTUeiXw7eeV_U`(p1 as AnimatedContentTransitionScope<*>)
            10 -> ProfileSelectionScreenKt.`$r8$lambda$jOicbqF_R_A6J1m4dEqaPcL5g2U`(p1 as SemanticsPropertyReceiver)
            11 -> ProfileSelectionScreenKt.`$r8$lambda$ssStinRBYm_LzYkeUza_KmO_b0c`(p1 as AnimatedContentTransitionScope<*>)
            12 -> ProfileSelectionScreenKt.`$r8$lambda$jg76Tldt2RcO7lu6tBu_lVtcdW0`(p1 as GraphicsLayerScope)
            13 -> ProfileSelectionScreenKt.`$r8$lambda$oRslqSOJIrWsQ15IBrtTAJOAMJg`(p1 as GraphicsLayerScope)
            else -> ProfileSelectionViewModel.`$r8$lambda$8Ekpe9TNWJrei4_foZhTue4c0sk`(p1 as CreateProfileResult)
        }
    }
}
