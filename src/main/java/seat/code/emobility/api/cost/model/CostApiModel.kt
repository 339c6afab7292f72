package seat.code.emobility.api.cost.model

class CostApiModel
