/*
 * Seven unrelated one-argument callbacks share one Function1 type, and $r8$classId picks which
 * body runs. Each instance holds three object captures and one boolean. invoke switches on the id
 * and casts those captures back to the types that body expects. Case 1 draws inline: it puts an
 * image over the node's content and can mirror it. Every other case hands the captures and the
 * argument to a static method on a Kt class.
 */
package com.sysalin.tv.ui.components;

import android.content.Context;
import androidx.appcompat.widget.Toolbar$1;
import androidx.collection.IntIntPair$$ExternalSyntheticOutline0;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.node.LayoutNodeDrawScope;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import com.caverock.androidsvg.SVG;
import com.sysalin.tv.core.tracking.TrackingListManagementCapabilities;
import com.sysalin.tv.data.local.LibassRenderType;
import com.sysalin.tv.ui.screens.iptv.IptvSearchScreenKt;
import com.sysalin.tv.ui.screens.library.LibraryListDialogsKt;
import com.sysalin.tv.ui.screens.library.LibraryListEditorState;
import com.sysalin.tv.ui.screens.player.PlayerScreenKt;
import com.sysalin.tv.ui.screens.settings.CustomThemeEditorKt;
import com.sysalin.tv.ui.screens.spotify.SpotifyMobileKt;
import com.vellenix.plus.music.data.model.UiState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class TrailerPlayerKt$$ExternalSyntheticLambda8 implements Function1 {

    /**
     * This is the only primitive capture, and every case reads it: case 1 uses it as the mirror
     * switch, and the other cases pass it through.
     */
    public final /* synthetic */ boolean f$2;

    /**
     * The type of each object capture depends on $r8$classId, so the casts in invoke only hold
     * when the constructor that ran stored matching values in these slots.
     */
    public final /* synthetic */ Object f$0;

    public final /* synthetic */ Object f$1;

    public final /* synthetic */ Object f$3;
    /**
     * Cases 0 to 6 each have their own body, and any other id falls to the default case.
     */
    public final /* synthetic */ int $r8$classId;

    /**
     * These three overloads differ only in argument order and write the same fields. So the field
     * a value lands in decides which case can read it, not its position in the call.
     */
    public /* synthetic */ TrailerPlayerKt$$ExternalSyntheticLambda8(Object obj, boolean z, Object obj2, Object obj3, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$2 = z;
        this.f$1 = obj2;
        this.f$3 = obj3;
    }

    public /* synthetic */ TrailerPlayerKt$$ExternalSyntheticLambda8(Object obj, Object obj2, boolean z, Object obj3, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = z;
        this.f$3 = obj3;
    }

    public /* synthetic */ TrailerPlayerKt$$ExternalSyntheticLambda8(boolean z, Object obj, Object obj2, Object obj3, int i) {
        this.$r8$classId = i;
        this.f$2 = z;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$3 = obj3;
    }

    /**
     * This constructor fixes id 4. The player goes into f$1 and the MutableState into f$0, which
     * is the order case 4 casts them back in.
     */
    public /* synthetic */ TrailerPlayerKt$$ExternalSyntheticLambda8(ExoPlayer player, boolean z, LibassRenderType type, MutableState state) {
        this.$r8$classId = 4;
        this.f$1 = player;
        this.f$2 = z;
        this.f$3 = type;
        this.f$0 = state;
    }

    /**
     * This constructor fixes id 3. The callback goes into f$3 and the boolean into f$2, matching
     * what case 3 reads.
     */
    public /* synthetic */ TrailerPlayerKt$$ExternalSyntheticLambda8(TrackingListManagementCapabilities capabilities, LibraryListEditorState state, Function1 function, boolean z) {
        this.$r8$classId = 3;
        this.f$0 = capabilities;
        this.f$1 = state;
        this.f$3 = function;
        this.f$2 = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // The Context argument is forwarded after the state, player, flag and State
                // captures.
                return TrailerPlayerKt.$r8$lambda$N7QkdbYEwTZ6qQMqWhqzlLx3KJM((MutableState) this.f$0, (ExoPlayer) this.f$1, this.f$2, (State) this.f$3, (Context) obj);
            case 1: {
                Function0 shouldDraw = (Function0) this.f$0;
                ImageBitmap bitmap = (ImageBitmap) this.f$1;
                BlendModeColorFilter filter = (BlendModeColorFilter) this.f$3;
                // The argument is typed as ContentDrawScope but is cast down to
                // LayoutNodeDrawScope to reach canvasDrawScope, so any other scope implementation
                // would fail here.
                LayoutNodeDrawScope scope = (LayoutNodeDrawScope) (ContentDrawScope) obj;
                // The node's own content is drawn first, so the bitmap is painted on top of it.
                scope.drawContent();
                CanvasDrawScope canvasDrawScope = scope.canvasDrawScope;
                // shouldDraw is called on every draw pass, so the image can show or hide without a
                // new callback. When it returns false, only the content is drawn.
                if ((Boolean) shouldDraw.invoke()) {
                    if (this.f$2) {
                        // Mirror horizontally around the center while drawing the image.
                        long center = canvasDrawScope.getCenter_F1C5BW0();
                        SVG drawContext = canvasDrawScope.drawContext;
                        long size = drawContext.getSize_NH_jbRc();
                        // The canvas is saved before scaling so the flip affects only this image.
                        drawContext.getCanvas().save();
                        try {
                            ((Toolbar$1) drawContext.rootElement).scale_0AR0LA0(-1.0F, 1.0F, center);
                            DrawScope.drawImage_gbVJVH8$default(scope, bitmap, filter, 46);
                        } finally {
                            // This runs in finally with the size captured before the scale, so it
                            // still runs when drawImage throws.
                            IntIntPair$$ExternalSyntheticOutline0.m(drawContext, size);
                        }
                    } else {
                        DrawScope.drawImage_gbVJVH8$default(scope, bitmap, filter, 46);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2:
                // Case 2 receives a LazyGridScope along with the list, flag, keyboard controller
                // and callback.
                return IptvSearchScreenKt.$r8$lambda$wKb2i0L6HE7HXNIfI17g2Uxsdl0((List) this.f$0, this.f$2, (SoftwareKeyboardController) this.f$1, (Function1) this.f$3, (LazyGridScope) obj);
            case 3:
                return LibraryListDialogsKt.$r8$lambda$STs3PQDtGS3NQaq8N9QATqr4Apg((TrackingListManagementCapabilities) this.f$0, (LibraryListEditorState) this.f$1, (Function1) this.f$3, this.f$2, (LazyListScope) obj);
            case 4:
                // Here the argument order differs from the field order: the player comes from f$1
                // and the state from f$0.
                return PlayerScreenKt.$r8$lambda$slEUBcDd4S0LQFccCpSztvav9nE((ExoPlayer) this.f$1, this.f$2, (LibassRenderType) this.f$3, (MutableState) this.f$0, (PlayerView) obj);
            case 5:
                // Case 5 fills FocusProperties using two FocusRequester captures, a callback and
                // the flag.
                return PlayerScreenKt.$r8$lambda$GS5TjwXO3F_FavuDoUgans7VxkQ(this.f$2, (FocusRequester) this.f$0, (Function0) this.f$1, (FocusRequester) this.f$3, (FocusProperties) obj);
            case 6:
                // The argument arrives as a boxed Integer, and three MutableState captures go with
                // it.
                return CustomThemeEditorKt.$r8$lambda$hYotU2MWmtxTEPn_auCeTJKDalo(this.f$2, (MutableState) this.f$0, (MutableState) this.f$1, (MutableState) this.f$3, (Integer) obj);
            default:
                // Any id outside 0 to 6 reaches this branch, including ids that were never
                // assigned.
                return SpotifyMobileKt.$r8$lambda$cLfr3GkZVWy6E5c99iSZ3VJNAbY((List) this.f$0, (UiState.Success) this.f$1, this.f$2, (Function2) this.f$3, (LazyListScope) obj);
        }
    }
}
