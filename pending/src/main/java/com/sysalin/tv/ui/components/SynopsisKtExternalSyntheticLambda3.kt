/*
 * Gives sixteen argument-free callbacks from several component files one shared function type. The
 * only state is $r8$classId, which picks the target, and invoke returns the target's result
 * unchanged.
 */
package com.sysalin.tv.ui.components

// Shared no-argument lambda holder; the class id selects which lambda body is invoked.
class `SynopsisKt$$ExternalSyntheticLambda3`(classId: Int) : () -> Any? {
    /**
     * 0 to 14 each map to one target; 15 and any other value, including negatives, fall through to
     * the second SynopsisKt function.
     */
    @JvmField val `$r8$classId`: Int = classId

    /**
     * Nothing is captured, so one instance per id can serve every call site that uses that id.
     */
    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> SynopsisKt.`$r8$lambda$Sv7ci1oK7y8BjqKylDjIKe_W4Jo`()
            1 -> BrandWordmarkKt.`$r8$lambda$o98QxvCdRk0lmOkqEt1tN26asYI`()
            2 -> CatalogRowSectionKt.`$r8$lambda$bTXbtYLKQUvJmuh3gp_qpM8bywE`()
            3 -> CatalogRowSectionKt.`$r8$lambda$RrokPbBj5vgHBNMDyonf9csQeTg`()
            4 -> ContentCardKt.`$r8$lambda$MRAFHfuZC6exGpDx68WTUVe_a8g`()
            5 -> ContinueWatchingSectionKt.`$r8$lambda$bkLGI3lEQe29FzNZ9fKfiRY5gn0`()
            6 -> ContinueWatchingSectionKt.`$r8$lambda$FpAjRsvB7XO47mwgQovVlVDLpbM`()
            7 -> GridContentCardKt.`$r8$lambda$j15R0Kzr9MWNELeY03ekRDmCo5o`()
            8 -> LightweightCardKt.`$r8$lambda$6HbQUG6RgJ2tmaRKKV8CC3CWkvg`()
            9 -> PlayManualOverrideDialogKt.`$r8$lambda$E4LX027Q4lMvAkig2qT2Ry4ZzyY`()
            10 -> PlaybackAvailabilityProviderKt.`$r8$lambda$L9gYqAFz1_O6dRseXoIv70ZRpdA`()
            11 -> PosterCardDefaultsKt.`$r8$lambda$FfwC98klHW9k34jcIYXlE1qoXnk`()
            12 -> PosterCardDefaultsKt.`$r8$lambda$dhGjMDQNwKK0rvITEeSJ3aGK1bE`()
            13 -> StartupLoadingStateKt.`$r8$lambda$qOfNXCBhtB2R9Zs6ZQbtJFBWFjQ`()
            14 -> StartupLoadingStateKt.`$r8$lambda$pVLCsWbyMzlAUZwIeEPQ8XJYnBY`()
            else -> SynopsisKt.`$r8$lambda$O4TgEhj5yJUfm5_yOMDkU6TzoBQ`()
        }
    }
}
