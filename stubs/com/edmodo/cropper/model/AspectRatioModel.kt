// Stand-in for the cropper's aspect ratio choice: free, or fixed at x:y.
package com.edmodo.cropper.model

class AspectRatioModel(val label: String, val aspectRatioX: Int, val aspectRatioY: Int) {
    /** Whether the ratio is fixed. */
    val isFixed get() = aspectRatioX > 0 && aspectRatioY > 0
}
