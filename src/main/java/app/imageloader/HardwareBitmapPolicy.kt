package app.imageloader

import coil.size.Size

/** Policy that gives the same fixed answer for every size. */
internal class HardwareBitmapPolicy(
    override val allowHardware: Boolean,
) : BitmapPolicy {

    /**
     * The size is ignored, so every request gets the value passed to the constructor.
     */
    override fun allowHardwareFor(size: Size): Boolean = allowHardware
}
