/*
 * Routes a dialog button click to one of two static handlers in MultiplayerClient, chosen by the
 * integer tag fixed at construction, and passes the held object along with the dialog and button
 * index.
 */
package com.re3.game;

import android.content.DialogInterface;
import android.widget.EditText;

public final class MultiplayerClient$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MultiplayerClient$$ExternalSyntheticLambda0(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Tag 0 casts f$0 to MultiplayerClient; any other tag casts it to EditText, so a
        // mismatched object makes the cast throw ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                MultiplayerClient.$r8$lambda$24ByH7rXNgJ6yoHfxLA8GaYUS2E((MultiplayerClient) this.f$0, dialogInterface, i);
                return;
            default:
                MultiplayerClient.$r8$lambda$ykbo4_hX0V1T0czOeoBRTngUgDQ((EditText) this.f$0, dialogInterface, i);
                return;
        }
    }
}
