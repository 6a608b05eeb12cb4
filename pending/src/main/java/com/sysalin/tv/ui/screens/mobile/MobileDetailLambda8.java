/*
 * Wraps two one-argument callbacks in one Function1 class whose classId the constructor fixes:
 * (Function1, Context, MutableState) gives form 0, which takes a Video, and (PointerInputScope,
 * MutableState, State) gives form 1, which takes an Offset. invoke casts the argument and the
 * captured fields for that form and forwards them to a static function in MobileDetailKt or
 * ThinSeekBarKt$ThinSeekBar$2$1.
 */
package com.sysalin.tv.ui.screens.mobile;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import com.sysalin.tv.domain.model.Video;

import kotlin.jvm.functions.Function1;

// One holder for two lambdas: classId 0 handles a video click, 1 a seek bar tap.
public final class MobileDetailLambda8 implements Function1 {
    public final int classId;
    public final Object captured;
    public final MutableState state;
    /**
     * Holds the Context in form 0 and the second State in form 1.
     */
    public final Object extra;

    public MobileDetailLambda8(PointerInputScope scope, MutableState state, State state1) {
        classId = 1;
        captured = scope;
        this.state = state;
        extra = state1;
    }

    @Override
    public final Object invoke(Object o) {
        switch (classId) {
            case 0:
                return MobileDetailKt.$r8$lambda$gqe9D8bUM2aNKppvXhgobUidWf4((Function1) captured, (Context) extra,
                        state, (Video) o);
            default:
                {
                    PointerInputScope scope = (PointerInputScope) captured;
                    State otherState = (State) extra;
                    Offset offset = (Offset) o;
                    return ThinSeekBarKt$ThinSeekBar$2$1.$r8$lambda$qY_XJvx9NciAXvgDryZW_mx_0GU(scope, state,
                            otherState, offset);
                }
        }
    }

    public MobileDetailLambda8(Function1 function, Context context, MutableState state) {
        classId = 0;
        captured = function;
        extra = context;
        this.state = state;
    }
}
