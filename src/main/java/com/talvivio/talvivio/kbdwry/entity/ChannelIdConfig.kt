/*
 * Maps the build's channel string resource to a fixed integer id.
 */
package com.talvivio.talvivio.kbdwry.entity

import com.talvivio.talvivio.kbdwry.App

import jzfd.talvivio.kbdwry.R

object ChannelIdConfig {
    private val values = hashMapOf(
        "tecent" to 13,
        "huawei" to 8,
        "oppo" to 12,
        "vivo" to 9,
        "wandoujia" to 14,
        "baidu" to 16,
        "three" to 15,
        "meizu" to 17,
        "xiaomi" to 11
    )
    @JvmStatic
    fun getValue(): Int? {
        // This is an exact key lookup, so a channel name that is not in the map yields null.
        return values.get(App.getContext().getString(R.string.channel))
    }
}
