// Stand-in for the cropper's view: the real cropper's CropImageView.
package com.edmodo.cropper

import android.content.Context
import android.util.AttributeSet

class CropView(context: Context, attrs: AttributeSet?) : CropImageView(context, attrs) {
    fun n(aspectRatioX: Int, aspectRatioY: Int) = setAspectRatio(aspectRatioX, aspectRatioY)
}
