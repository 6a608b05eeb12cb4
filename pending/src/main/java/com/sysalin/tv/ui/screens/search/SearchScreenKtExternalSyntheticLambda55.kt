/*
 * A capture-free no-argument function object. The id fixed at construction selects which of eight
 * static targets runs, and that target's result is returned.
 */
package com.sysalin.tv.ui.screens.search

class SearchScreenKtExternalSyntheticLambda55(classId: Int) : () -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    override fun invoke(): Any? {
        // Ids 0 to 6 are matched explicitly; 7 and any other value run the `lambda$31` target.
        return when (`$r8$classId`) {
            0 -> SearchScreenKt.`lambda$SearchViewModel$lambda$54$lambda$37`()
            1 -> DiscoverScreenKt.`lambda$SearchViewModel$lambda$54$lambda$39`()
            2 -> DiscoverScreenKt.`lambda$SearchViewModel$lambda$54$lambda$38`()
            3 -> DiscoverScreenKt.`lambda$SpotifyApi$lambda$55`()
            4 -> SearchDiscoverSectionKt.`lambda$SpotifyApi$lambda$52`()
            5 -> SearchScreenKt.`lambda$SearchViewModel$lambda$54$lambda$35`()
            6 -> SearchScreenKt.`lambda$SearchViewModel$lambda$54$lambda$43`()
            else -> SearchScreenKt.`lambda$SearchViewModel$lambda$54$lambda$31`()
        }
    }
}
