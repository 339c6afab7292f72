package app.imageloader

import coil.size.Size

/** Decides whether bitmaps may be decoded as hardware bitmaps. */
internal interface BitmapPolicy {
    val allowHardware: Boolean

    fun allowHardwareFor(size: Size): Boolean
}
