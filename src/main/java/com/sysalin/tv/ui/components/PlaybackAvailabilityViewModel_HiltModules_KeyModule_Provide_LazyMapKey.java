package com.sysalin.tv.ui.components;

// com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey
@SuppressWarnings("KotlinInternal")
public final class PlaybackAvailabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Must equal the view model's fully qualified name and the binds key, or the lookup misses
     * this view model.
     */
    public static String lazyClassKeyName = "com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel";

    /**
     * Keeps a reference to the view model type so it is not stripped by the shrinker.
     */
    @SuppressWarnings("unused")
    static PlaybackAvailabilityViewModel keepFieldType;
}
