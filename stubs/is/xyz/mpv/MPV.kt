// Stand-in for mpv-android's MPV player object (is.xyz.mpv.MPV over the native libmpv, a library
// that is not served here). Only what the project calls: the typed property reads behind
// MPV.PropertyFlowAccessor (the project's own is.xyz.mpv.PropertyFlowAccessorLambda0 calls them).
// Creating an MPV loads libmpv as the real one does; where it is missing (this machine, a device
// without it) that throws UnsatisfiedLinkError and the caller's own fallback runs. The property
// reads are natives of that library and fail the same way.
package `is`.xyz.mpv

class MPV {
    init {
        System.loadLibrary("mpv")
        System.loadLibrary("player")
    }

    external fun getPropertyBoolean(name: String): Boolean?

    external fun getPropertyInt(name: String): Int?

    external fun getPropertyLong(name: String): Long?

    external fun getPropertyFloat(name: String): Float?

    external fun getPropertyDouble(name: String): Double?

    external fun getPropertyString(name: String): String?

    external fun getPropertyNode(name: String): Any?

    /** Reads one typed property by name, for the property flows of each type. */
    object PropertyFlowAccessor {
        fun lambda0(mpv: MPV, name: String): Any? = mpv.getPropertyBoolean(name)

        fun lambda1(mpv: MPV, name: String): Any? = mpv.getPropertyInt(name)

        fun lambda2(mpv: MPV, name: String): Any? = mpv.getPropertyLong(name)

        fun lambda3(mpv: MPV, name: String): Any? = mpv.getPropertyFloat(name)

        fun lambda4(mpv: MPV, name: String): Any? = mpv.getPropertyDouble(name)

        fun lambda5(mpv: MPV, name: String): Any? = mpv.getPropertyString(name)

        fun lambda6(mpv: MPV, name: String): Any? = mpv.getPropertyNode(name)
    }
}
