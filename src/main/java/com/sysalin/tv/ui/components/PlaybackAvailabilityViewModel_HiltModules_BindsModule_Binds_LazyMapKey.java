package com.sysalin.tv.ui.components;

// com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey
@SuppressWarnings("KotlinInternal")
public final class PlaybackAvailabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * The fully qualified class name is the map key, so renaming or moving the view model class
     * must keep this string in step.
     */
    public static String lazyClassKeyName = "com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel";

    /**
     * Keeps a reference to the view model type so it is not stripped by the shrinker.
     */
    @SuppressWarnings("unused")
    static PlaybackAvailabilityViewModel keepFieldType;
}
