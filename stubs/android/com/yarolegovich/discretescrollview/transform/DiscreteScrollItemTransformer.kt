// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served here: the item transformer the view applies while it scrolls.
package com.yarolegovich.discretescrollview.transform

import android.view.View

interface DiscreteScrollItemTransformer {
    /** position is the item's offset from the centre in item widths: 0 is centred, ±1 one slot away. */
    fun transformItem(item: View, position: Float)
}
