/*
 * A use case that holds a CyviVoRepository and adds no members of its own.
 */
package app.cyvivo.usecase

import app.cyvivo.repository.CyviVoRepository

class CyviVoUseCase(private val repository: CyviVoRepository)
