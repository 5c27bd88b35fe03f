// Stand-in for the cropper's crop window edges: hands on to the real cropper's Edge.
package com.edmodo.cropper.a.a

import com.edmodo.cropper.cropwindow.edge.Edge

enum class a(private val edge: Edge) {
    LEFT(Edge.LEFT), TOP(Edge.TOP), RIGHT(Edge.RIGHT), BOTTOM(Edge.BOTTOM);

    /** Where the edge lies, in the crop view's pixels. */
    fun g() = edge.coordinate
}
