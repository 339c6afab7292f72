package ea;

import java.util.List;

import model.DataItemType;

/**
 * The data items to read once from the vehicle.
 */
public record SynthesisRequest(List<DataItemType> items) {
}
