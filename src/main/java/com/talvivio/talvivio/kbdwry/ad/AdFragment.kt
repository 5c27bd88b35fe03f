package com.talvivio.talvivio.kbdwry.ad

import android.view.View
import com.talvivio.talvivio.kbdwry.base.BaseFragment

/**
 * A page whose taps show an ad first. No ad network is part of this app: showAd() goes straight on
 * to launchPending(), and feeds show nothing.
 */
abstract class AdFragment : BaseFragment() {
    fun showAd() = launchPending()

    protected open fun launchPending() {}

    fun showFeedAd(container: View) {
        container.visibility = View.GONE
    }
}
