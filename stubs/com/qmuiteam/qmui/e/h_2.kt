// Stand-in for QMUI's skin manager. The app has no skins, so there is nothing to apply.
package com.qmuiteam.qmui.e

import android.content.Context

class h_2 private constructor() {
    companion object {
        @JvmStatic
        fun h(context: Context) = h_2()
    }
}
