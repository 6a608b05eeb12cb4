// Stand-in for org.libsdl.app.SDLControllerManager (SDL's Android Java glue, shipped inside the re3 game engine and not
// to be had here). Only the static natives GtaGameActivity calls. No SDL library is loaded on this machine, so every
// call fails with UnsatisfiedLinkError, as it would on a device without the engine; the callers wrap them in runCatching.
package org.libsdl.app

object SDLControllerManager {
    @JvmStatic
    external fun nativeAddJoystick(
        deviceId: Int, name: String, desc: String, vendorId: Int, productId: Int,
        isAccelerometer: Boolean, buttonMask: Int, naxes: Int, axisMask: Int, nhats: Int, nballs: Int,
    ): Int

    @JvmStatic
    external fun nativeRemoveJoystick(deviceId: Int): Int

    @JvmStatic
    external fun onNativeJoy(deviceId: Int, axis: Int, value: Float)

    @JvmStatic
    external fun onNativePadDown(deviceId: Int, keycode: Int): Int

    @JvmStatic
    external fun onNativePadUp(deviceId: Int, keycode: Int): Int
}
