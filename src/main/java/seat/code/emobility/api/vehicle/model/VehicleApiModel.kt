package seat.code.emobility.api.vehicle.model

class VehicleApiModel
