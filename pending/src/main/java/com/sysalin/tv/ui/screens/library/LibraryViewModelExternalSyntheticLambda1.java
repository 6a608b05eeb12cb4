/*
 * Adapts a stored String into a one-argument function that passes it, with a
 * LibraryListEditorState argument, to one of two LibraryViewModel helpers.
 */
package com.sysalin.tv.ui.screens.library;

import kotlin.jvm.functions.Function1;

// Dispatches to one of the two editor-state lambdas of LibraryViewModel, chosen by kind.
public final class LibraryViewModelExternalSyntheticLambda1 implements Function1 {
    public final int kind;
    public final String value;

    public LibraryViewModelExternalSyntheticLambda1(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LibraryViewModel.editorLambdaA(this.value, (LibraryListEditorState) obj);
            // Every kind other than 0, such as 1 or 5, selects editorLambdaB.
            default:
                return LibraryViewModel.editorLambdaB(this.value, (LibraryListEditorState) obj);
        }
    }
}
