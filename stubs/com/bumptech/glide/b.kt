// Stand-in for Glide's entry point under its short name: hands on to the real Glide.
package com.bumptech.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable

class b {
    class Requests(private val manager: RequestManager) {
        fun l() = GifRequest(manager.asGif())
    }

    class GifRequest(private val builder: RequestBuilder<GifDrawable>) {
        fun r0(resourceId: Int) = GifRequest(builder.load(resourceId))

        fun p0(view: ImageView) = builder.into(view)
    }

    companion object {
        @JvmStatic
        fun t(context: Context) = Requests(Glide.with(context))
    }
}
