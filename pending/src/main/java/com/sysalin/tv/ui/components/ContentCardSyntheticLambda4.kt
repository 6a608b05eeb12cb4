/*
 * Passes a single argument to one of thirty functions chosen by a fixed case number, after casting
 * the argument to the type that function takes, and returns that function's result. Because each
 * instance is bound to one case when it is built, this one class serves as many different
 * one-argument callbacks across the card, row, continue-watching, owner-credit and synopsis code.
 */
package com.sysalin.tv.ui.components

import android.content.Context
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/**
 * classId is fixed for the life of the instance. Values 0 through 28 pick explicit cases, and
 * every other value, negatives included, reaches the final ContinueWatchingSectionKt case, which
 * takes an Int.
 */
class ContentCardSyntheticLambda4(val classId: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The cast runs before the call, so an argument of the wrong runtime type throws
        // ClassCastException instead of reaching the target. For example, passing a Long where
        // case 0 expects a CacheDrawScope fails this way.
        return when (classId) {
            0 -> ContentCardKt.`$r8$lambda$9XO_6GFUAQoYpFujgf8YVdbt1iM`(value as CacheDrawScope)
            // Cases 1 through 8, 10 and 11 all take a Long, so callers must pass a boxed Long; an
            // Int fails the cast.
            1 -> `CatalogRowSectionKt$CatalogRowSection$7$1`.`$r8$lambda$SGQ_p1WLxcxMd1fDR5wpcG3tCN0`(value as Long)
            2 -> `CatalogRowSectionKt$CatalogRowSection$9$1`.`$r8$lambda$IZs2ubVHLwpxIdQgkwJkxId3jUo`(value as Long)
            3 -> `CatalogRowSectionKt$CatalogRowSection$9$1`.`$r8$lambda$NO_gpootdJqyJ6xxIBqkkvrYMA8`(value as Long)
            4 -> `CollectionRowSectionKt$CollectionRowSection$5$1`.`$r8$lambda$lx9gi3H7Q2QFfvlwaRaX9U6oHsk`(value as Long)
            5 -> `ContinueWatchingSectionKt$ContinueWatchingSection$15$1`.`$r8$lambda$SYhR3hduwZopIV8cA7JvyMw8HB0`(value as Long)
            6 -> `ContinueWatchingSectionKt$ContinueWatchingSection$8$1`.`$r8$lambda$I7PwG0440GLTLAcY_L0XyxV308k`(value as Long)
            7 -> `GridContinueWatchingSectionKt$GridContinueWatchingSection$15$1`.`$r8$lambda$MJ3n7Jwz0V9RYC3RMRl3nTNI_pQ`(value as Long)
            8 -> `GridContinueWatchingSectionKt$GridContinueWatchingSection$8$1`.`$r8$lambda$MUKl4ayTdo7v7GnA2enG_DZUKyA`(value as Long)
            // Case 9 is the only case that takes an Android Context.
            9 -> `OwnerCreditKt$rememberVerifiedOwnerCredit$1$1`.`$r8$lambda$L3SD_wo5mFfczbpUD0nmhvCbgYE`(value as Context)
            10 -> `SynopsisKt$SynopsisOverlay$requestSmoothScroll$1$1`.`$r8$lambda$5Cs6oGA2NSp_kojYOYXDuB5IHUQ`(value as Long)
            11 -> `SynopsisKt$SynopsisOverlay$requestSmoothScroll$1$1`.`$r8$lambda$awxLWOBos5iTmMGGUrOGeYZKcnk`(value as Long)
            // Cases 12 to 14, 22 and 23 take a MetaPreview, while cases 15 and 18 take an Int.
            12 -> CatalogRowSectionKt.`$r8$lambda$YAHhBFXEk7UtcKclisCFMDQuR00`(value as MetaPreview)
            13 -> CatalogRowSectionKt.`$r8$lambda$sq0Et6_iPPhKi966sFev6ZJZE6A`(value as MetaPreview)
            14 -> CatalogRowSectionKt.`$r8$lambda$cYsav_yMHmy2JhyZ0IOD9XfdPxo`(value as MetaPreview)
            15 -> CatalogRowSectionKt.`$r8$lambda$x2NDKfAtbC7cJNyy9ADqM_dJtuA`(value as Int)
            // Cases 16 and 17 take FocusProperties, cases 19, 21, 24 and 25 take a
            // GraphicsLayerScope, and cases 0, 20 and 26 take a CacheDrawScope.
            16 -> CatalogRowSectionKt.`$r8$lambda$rcfxw5l7sYY8egOYrDs6DRw_lI0`(value as FocusProperties)
            17 -> CatalogRowSectionKt.`$r8$lambda$oVnjc_Iw8v5RgHMCaULSkpUrBTI`(value as FocusProperties)
            18 -> CollectionRowSectionKt.`$r8$lambda$NRsFU0z3CmkdXwtCvaoypDOLK4U`(value as Int)
            19 -> ContentCardKt.`$r8$lambda$Lt0b_8y2qttLUBV4EAez2KMSncY`(value as GraphicsLayerScope)
            20 -> ContentCardKt.`$r8$lambda$9HsYsHOR2BoxeQoMzWStqTXclVc`(value as CacheDrawScope)
            21 -> ContentCardKt.`$r8$lambda$hoqyq09jLLf1oTYUJV2Q2Rfj8qs`(value as GraphicsLayerScope)
            22 -> ContentCardKt.`$r8$lambda$GCUALXUTOx7WAzIFUoyEomet7e0`(value as MetaPreview)
            23 -> ContentCardKt.`$r8$lambda$0_FxoUUXQFb94Yf5UooQVGn8GnM`(value as MetaPreview)
            24 -> ContentCardKt.`$r8$lambda$mXIH9URoO4jFIHg5yu8iHPFA0ww`(value as GraphicsLayerScope)
            25 -> ContentCardKt.`$r8$lambda$G09Nqvhz5RqdXgXrqFAFt6x4Fho`(value as GraphicsLayerScope)
            26 -> ContentCardKt.`$r8$lambda$bNkKxW8sw_asyI1IPouXmQCIRt0`(value as CacheDrawScope)
            // Cases 27 and 28 take a ContinueWatchingItem.
            27 -> ContinueWatchingSectionKt.`$r8$lambda$nqFH_h9GL2htkZffVF0r5TZCTeY`(value as ContinueWatchingItem)
            28 -> ContinueWatchingSectionKt.`$r8$lambda$CEISyK4z8MGOgmw_6KXYoak2Ssk`(value as ContinueWatchingItem)
            else -> ContinueWatchingSectionKt.`$r8$lambda$f2v90zAy4NHRXLuUVlaRiIMnH60`(value as Int)
        }
    }
}
