/*
 * Groups two nested holders for PlaybackAvailabilityViewModel. BindsModule declares an abstract
 * binds method from the view model to ViewModel, and KeyModule's provide() returns the constant
 * true, which its Provide factory reads.
 */
package com.sysalin.tv.ui.components;

import androidx.lifecycle.ViewModel;

// com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules
@SuppressWarnings("KotlinInternal")
public final class PlaybackAvailabilityViewModel_HiltModules {
    private PlaybackAvailabilityViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(PlaybackAvailabilityViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
