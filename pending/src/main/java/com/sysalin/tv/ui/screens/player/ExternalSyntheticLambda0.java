/*
 * Wraps a controller and an integer id in one Function1, whose invoke uses the id to pick one of
 * three controller-bound handlers. It casts the argument to TrackInfo for id 0 and to SubtitleView
 * otherwise, then returns that handler's result.
 */
package com.sysalin.tv.ui.screens.player;

import androidx.media3.ui.SubtitleView;

import kotlin.jvm.functions.Function1;

public final class ExternalSyntheticLambda0 implements Function1<Object, Object> {
    public final int id;
    public final PlayerRuntimeController runtimeController;

    public ExternalSyntheticLambda0(PlayerRuntimeController playerRuntimeController, int id) {
        this.id = id;
        this.runtimeController = playerRuntimeController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any id other than 0 or 1 reaches the default branch, so it runs the second subtitle
        // handler. An argument of the wrong type makes the cast throw ClassCastException.
        switch (this.id) {
            case 0:
                TrackInfo trackInfo = (TrackInfo) obj;
                return PlayerRuntimeControllerTracksKt.onTrackInfoLambda$lambda$92(this.runtimeController, trackInfo);
            case 1:
                return PlayerSidecarSubtitlesStartSidecarAddonSubtitle2.onSubtitleViewLambda$lambda$2(this.runtimeController, (SubtitleView) obj);
            default:
                return PlayerSidecarSubtitlesStartSidecarAddonSubtitle2.onSubtitleViewLambda$lambda$2$lambda$1(this.runtimeController, (SubtitleView) obj);
        }
    }
}
