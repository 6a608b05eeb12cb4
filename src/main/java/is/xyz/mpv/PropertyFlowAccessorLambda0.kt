/*
 * Acts as a no-argument function that calls one of seven PropertyFlowAccessor functions with the
 * stored mpv and name.
 */
package `is`.xyz.mpv

// Selects which accessor lambda to run from the id given at construction
class PropertyFlowAccessorLambda0(private val mpv: MPV, private val name: String, private val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        // A classId of 0 to 5 picks lambda0 to lambda5. Any other value, such as -1 or 9, falls
        // through to lambda6. The chosen call's result is returned unchanged.
        return when (classId) {
            0 -> MPV.PropertyFlowAccessor.lambda0(mpv, name)
            1 -> MPV.PropertyFlowAccessor.lambda1(mpv, name)
            2 -> MPV.PropertyFlowAccessor.lambda2(mpv, name)
            3 -> MPV.PropertyFlowAccessor.lambda3(mpv, name)
            4 -> MPV.PropertyFlowAccessor.lambda4(mpv, name)
            5 -> MPV.PropertyFlowAccessor.lambda5(mpv, name)
            else -> MPV.PropertyFlowAccessor.lambda6(mpv, name)
        }
    }
}
