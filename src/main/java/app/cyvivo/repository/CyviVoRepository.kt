/*
 * An empty repository contract, and an implementation that wraps a CyviVoDataSource.
 */
package app.cyvivo.repository

import app.cyvivo.data.CyviVoDataSource

interface CyviVoRepository

class CyviVoRepositoryImpl(private val dataSource: CyviVoDataSource) : CyviVoRepository
