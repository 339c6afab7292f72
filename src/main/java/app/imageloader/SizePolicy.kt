package app.imageloader

import coil.size.Dimension
import coil.size.Size
import logging.Logger

/**
 * Routes small bitmaps through the software path: hardware bitmaps are refused when either
 * dimension is a pixel size of at most [MIN_PIXELS].
 */
internal class SizePolicy(logger: Logger) : BitmapPolicy {

    override val allowHardware: Boolean get() = Devices.supportsHardwareBitmaps(null)

    override fun allowHardwareFor(size: Size): Boolean {
        val w = size.width
        val h = size.height
        // Only pixel dimensions count, so a non-pixel dimension never refuses hardware. For
        // example, 100x400 is refused and 101x101 is allowed.
        val sizeTooSmall = (w is Dimension.Pixels && w.px <= MIN_PIXELS) ||
            (h is Dimension.Pixels && h.px <= MIN_PIXELS)

        return !sizeTooSmall
    }

    internal companion object {
        private const val MIN_PIXELS = 100
    }
}
