// Stand-in for Anko's intent helper: starts an activity with the given extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        // Anko also takes numbers, booleans and null; this stub throws on them.
        for ((key, value) in params) {
            @Suppress("UNCHECKED_CAST")
            when (value) {
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is ArrayList<*> -> intent.putParcelableArrayListExtra(key, value as ArrayList<Parcelable>)
                else -> throw IllegalArgumentException("Extra $key has unsupported type")
            }
        }
        context.startActivity(intent)
    }
}
