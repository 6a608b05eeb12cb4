package com.sysalin.tv.domain.model

/**
 * The three RGB stops (0xRRGGBB, no alpha) of the user's own theme. [second] is the main colour;
 * a solid theme has all three stops equal.
 */
data class CustomThemeColors(
    val first: Int = 0xAB47BC,
    val second: Int = 0xEC407A,
    val third: Int = 0xFFA726
) {
    val colors: List<Int>
        get() = listOf(first, second, third)

    val isSolid: Boolean
        get() = first == second && second == third

    companion object {
        val default = CustomThemeColors()

        fun solid(color: Int): CustomThemeColors = CustomThemeColors(color, color, color)
    }
}
