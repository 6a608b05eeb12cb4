/*
 * Builds a CardBorderNode from a shape and border, and on recomposition copies new values into the
 * existing node instead of creating another.
 */
package com.sysalin.tv.ui.components

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.tv.material3.Border

internal data class CardBorderElement(
    val shape: Shape,
    val border: Border,
) : ModifierNodeElement<CardBorderNode>() {

    override fun create(): CardBorderNode {
        return CardBorderNode(shape, border)
    }

    override fun update(node: CardBorderNode) {
        node.shape = shape
        node.border = border
    }
}
