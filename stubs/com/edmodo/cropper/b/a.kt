// Stand-in for the cropper's aspect ratio choice: free, or fixed at x:y.
package com.edmodo.cropper.b

class a(val label: String, private val x: Int, private val y: Int) {
    fun a() = x

    fun b() = y

    /** Whether the ratio is fixed. */
    fun e() = x > 0 && y > 0
}
