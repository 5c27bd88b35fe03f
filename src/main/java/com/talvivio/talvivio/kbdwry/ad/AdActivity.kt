package com.talvivio.talvivio.kbdwry.ad

import android.view.View
import com.talvivio.talvivio.kbdwry.base.BaseActivity

/**
 * A screen whose work follows an ad. No ad network is part of this app: showAd() goes straight on
 * to loadData(), and banners show nothing.
 */
abstract class AdActivity : BaseActivity() {
    fun showAd() = loadData()

    protected open fun loadData() {}

    fun isAdEnabled() = false

    fun showBanner(vararg containers: View) = containers.forEach { it.visibility = View.GONE }
}
