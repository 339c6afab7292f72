/*
 * Sets the repository's visibility flag to the given value.
 */
package app.usecase

import app.repository.VisibilityRepository

class SetVisibleUseCase(private val repository: VisibilityRepository) {

    fun setVisible(visible: Boolean) {
        repository.isVisible = visible
    }
}
