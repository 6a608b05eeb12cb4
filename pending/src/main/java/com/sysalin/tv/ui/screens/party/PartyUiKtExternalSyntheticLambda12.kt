/*
 * Turns a captured Animatable into a one-argument function over GraphicsLayerScope and hands both
 * to the layer function picked by classId. The same Animatable reaches whichever target is chosen.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.sysalin.tv.ui.components.FocusScrollingTextKt
import com.sysalin.tv.ui.components.RefreshFilterChipKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt

// One class backs several graphics-layer lambdas; classId selects which body runs.
class PartyUiKtExternalSyntheticLambda12(
    val animatable: Animatable<*, *>,
    val classId: Int
) : Function1<Any?, Any?> {

    /**
     * Each branch casts the layer argument itself, so a value that is not a GraphicsLayerScope
     * throws. A classId above 3 or below 0 falls to the last branch.
     */
    override fun invoke(layerObject: Any?): Any? {
        return when (classId) {
            0 -> PartyUiKt.`PartyArcOnline_fadd046$lambda$82`(animatable, layerObject as GraphicsLayerScope)
            1 -> FocusScrollingTextKt.`$r8$lambda$qlhu_vn9jDloSAj1CtEZM5acrRI`(animatable, layerObject as GraphicsLayerScope)
            2 -> RefreshFilterChipKt.`$r8$lambda$0mB41zYkCkKurGn_YZ5fyN2_vHY`(animatable, layerObject as GraphicsLayerScope)
            3 -> PartyScreenKt.`$r8$lambda$32Lx2yhvDBqZIY4GyDEeiMYxspQ`(animatable, layerObject as GraphicsLayerScope)
            else -> ProfileSelectionScreenKt.`$r8$lambda$kBsmbLVA6Nw3i5j1afxBmrZ1uqY`(animatable, layerObject as GraphicsLayerScope)
        }
    }
}
