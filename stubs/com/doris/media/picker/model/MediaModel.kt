// Stand-in for the media picker library's model of one picked file: its path, parcelable.
package com.doris.media.picker.model

import android.os.Parcel
import android.os.Parcelable

class MediaModel(val path: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(path)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MediaModel> {
        override fun createFromParcel(source: Parcel) = MediaModel(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<MediaModel>(size)
    }
}
