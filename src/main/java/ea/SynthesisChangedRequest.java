package ea;

import java.util.List;

import model.DataItemType;

/**
 * The data items whose changes the vehicle reports.
 */
public record SynthesisChangedRequest(List<DataItemType> items) {
}
