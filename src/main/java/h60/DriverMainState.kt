package h60

/** The driver's side of the main screen. */
class DriverMainState
