package seat.code.emobility.api.booking

interface BookingApi
