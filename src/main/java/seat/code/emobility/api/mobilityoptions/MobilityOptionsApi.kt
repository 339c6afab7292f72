package seat.code.emobility.api.mobilityoptions

interface MobilityOptionsApi
