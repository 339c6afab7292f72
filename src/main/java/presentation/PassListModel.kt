package presentation

/** A row of the checkout's tariff-and-passes list: the current tariff or a pass on offer. */
sealed class PassListModel {
    data class PassUiModel(
        val id: String,
        val name: String,
        val selected: Boolean,
        val amountAvailability: String?,
        val tripsText: String,
        val tariffText: String,
        val inactive: Boolean,
        val activeNow: Boolean,
        val featured: Boolean,
        val renewable: String?,
        val iconResId: Int,
    ) : PassListModel()

    data class Tariff(val tariffText: String) : PassListModel()
}
