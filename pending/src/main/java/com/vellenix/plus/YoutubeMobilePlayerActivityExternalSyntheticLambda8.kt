/*
 * Adapts two activity actions that take a Boolean to one Function0 object, with the constructor's
 * parameter order choosing the id.
 */
package com.vellenix.plus

// No-argument callback on the activity and a flag; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda8 private constructor(
    @JvmField val classId: Int,
    @JvmField val activity: YoutubeMobilePlayerActivity,
    @JvmField val flag: Boolean
) : Function0<Any?> {

    /**
     * Activity first selects id 1, which calls applyFlag.
     */
    constructor(activity: YoutubeMobilePlayerActivity, flag: Boolean) : this(1, activity, flag)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val value = flag
                YoutubeMobilePlayerActivity.applyVisibility(activity, value)
            }
            else -> YoutubeMobilePlayerActivity.applyFlag(activity, flag)
        }
    }

    /**
     * Flag first selects id 0, which calls applyVisibility.
     */
    constructor(flag: Boolean, activity: YoutubeMobilePlayerActivity) : this(0, activity, flag)
}
