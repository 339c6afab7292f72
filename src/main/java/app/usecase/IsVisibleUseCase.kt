/*
 * Reports the repository's visibility flag as it stands at call time.
 */
package app.usecase

import app.repository.VisibilityRepository

class IsVisibleUseCase(private val repository: VisibilityRepository) {

    fun isVisibleNow(): Boolean = repository.isVisible
}
