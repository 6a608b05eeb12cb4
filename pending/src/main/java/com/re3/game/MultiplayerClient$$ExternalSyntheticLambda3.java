/*
 * A Runnable that calls one of three static methods of MultiplayerClient with the stored client,
 * picked by the integer tag given at construction.
 */
package com.re3.game;

public final class MultiplayerClient$$ExternalSyntheticLambda3 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MultiplayerClient f$0;

    public /* synthetic */ MultiplayerClient$$ExternalSyntheticLambda3(MultiplayerClient multiplayerClient, int i) {
        this.$r8$classId = i;
        this.f$0 = multiplayerClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                MultiplayerClient.$r8$lambda$bCh0iYXB3HwZpsNUdQJ0hyvY8LQ(this.f$0);
                return;
            case 1:
                MultiplayerClient.$r8$lambda$MQqtnLWVRWeDeTL7VBRMf3_rHO4(this.f$0);
                return;
            // Every tag other than 0 and 1, including negative values, runs this third method.
            default:
                MultiplayerClient.$r8$lambda$5ZglD_zSqjVU3iYDSVR_O0gsYlg(this.f$0);
                return;
        }
    }
}
