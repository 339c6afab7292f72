package time

/** A duration split into whole days, hours and minutes. */
data class TimeSpan(val days: Long, val hours: Long, val minutes: Long) {
    companion object {
        fun ofSeconds(seconds: Long) = TimeSpan(seconds / 86_400, seconds % 86_400 / 3_600, seconds % 3_600 / 60)
    }
}
