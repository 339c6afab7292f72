package app.repository

/**
 * Repository holding the driver main state.
 */
interface DriverMainRepository
