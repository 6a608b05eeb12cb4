/*
 * Packs two three-argument callbacks into one Function3 class, chosen by classId at construction:
 * the (List, int, Function1) constructor makes form 0 and the (Function1, Function0, int)
 * constructor makes form 1. invoke switches on classId, casts its untyped arguments to the types
 * that form expects, and forwards them with the captured fields to a static function in
 * MobileDetailKt or HexColorDialogKt.
 */
package com.sysalin.tv.ui.screens.mobile;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.sysalin.tv.ui.screens.settings.HexColorDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// One holder for two lambdas: classId 0 is a lazy item in the detail screen, 1 is the hex colour dialog body.
public final class MobileDetailLambda4 implements Function3 {
    public final int classId;
    /**
     * Holds the List in form 0 and the dismiss Function0 in form 1, so its cast in invoke must
     * match classId.
     */
    public final Object captured;
    public final int value;
    public final Function1 function;

    public MobileDetailLambda4(List list, int i, Function1 function) {
        classId = 0;
        captured = list;
        value = i;
        this.function = function;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        switch (classId) {
            case 0:
                {
                    List list = (List) captured;
                    LazyItemScope scope = (LazyItemScope) o;
                    Composer composer = (Composer) o1;
                    // Unboxing the changed flags throws if o2 is null or not an Integer.
                    int changed = (Integer) o2;
                    return MobileDetailKt.$r8$lambda$jCGpFXoYG2t9zNNzpuJMQ4ST2tE(list, value, function, scope, composer,
                            changed);
                }
            default:
                {
                    Function0 onDismiss = (Function0) captured;
                    ColumnScope scope = (ColumnScope) o;
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    return HexColorDialogKt.$r8$lambda$nfRWwnNzJHcVpplVEvb0aTpHKak(value, function, onDismiss, scope,
                            composer, changed);
                }
        }
    }

    public MobileDetailLambda4(Function1 function, Function0 function0, int i) {
        classId = 1;
        value = i;
        this.function = function;
        captured = function0;
    }
}
