// Stand-in for EventBus's entry point under its short name: hands on to the real EventBus.
package org.greenrobot.eventbus

class c private constructor(private val bus: EventBus) {
    fun r(subscriber: Any) = bus.unregister(subscriber)

    companion object {
        @JvmStatic
        fun c() = c(EventBus.getDefault())
    }
}
