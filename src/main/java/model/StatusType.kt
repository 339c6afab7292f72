package model

/** A subscription's status as its screens show it. */
enum class StatusType { ACTIVE, CANCELED }
