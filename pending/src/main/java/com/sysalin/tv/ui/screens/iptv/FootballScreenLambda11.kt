/*
 * Holds a main value, two functions and a flag, and passes them into one of three composable
 * bodies: the football-screen body or one of the two collection picker bodies. The first
 * constructor takes variant from its caller, so 1 selects the TMDB picker and any value other than
 * 0 or 1 selects the Trakt picker. The second constructor fixes variant to 0.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.ui.screens.collection.collectionTmdbPickerLambda
import com.sysalin.tv.ui.screens.collection.collectionTraktPickerLambda

// One class serves several composable restart lambdas; variant selects the body that invoke runs.
class FootballScreenLambda11 : Function2<Any?, Any?, Any?> {

    val primary: Any

    /**
     * Typed as the common Function supertype so it can hold either the Function0 or the Function1
     * arguments; invoke casts it back for each variant.
     */
    val firstFunction: Function<*>

    val secondFunction: Function<*>

    val flag: Boolean

    val variant: Int

    /**
     * Passing variant 0 here would route a TmdbCollectionMediaType into the FootballMatch branch,
     * and that cast would throw.
     */
    constructor(primary: TmdbCollectionMediaType, flag: Boolean, firstFunction: Function1<*, *>, secondFunction: Function1<*, *>, variant: Int) {
        this.primary = primary
        this.firstFunction = firstFunction
        this.secondFunction = secondFunction
        this.flag = flag
        this.variant = variant
    }

    constructor(primary: FootballMatch, firstFunction: Function0<*>, secondFunction: Function0<*>, flag: Boolean) {
        this.primary = primary
        this.firstFunction = firstFunction
        this.secondFunction = secondFunction
        this.flag = flag
        this.variant = 0
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (variant) {
            0 -> footballScreenLambda5(
                primary as FootballMatch,
                firstFunction as Function0<*>,
                secondFunction as Function0<*>,
                flag,
                composer as Composer,
                changed as Int,
            )
            1 -> collectionTmdbPickerLambda(
                primary as TmdbCollectionMediaType,
                flag,
                firstFunction as Function1<*, *>,
                secondFunction as Function1<*, *>,
                composer as Composer,
                changed as Int,
            )
            else -> collectionTraktPickerLambda(
                primary as TmdbCollectionMediaType,
                flag,
                firstFunction as Function1<*, *>,
                secondFunction as Function1<*, *>,
                composer as Composer,
                changed as Int,
            )
        }
    }
}
