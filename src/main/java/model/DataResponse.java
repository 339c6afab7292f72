/*
 * Wraps a map from item type to readings. The map is stored and returned as given, so later
 * changes to it show through.
 */
package model;

import java.util.List;
import java.util.Map;

public final class DataResponse {

    private final Map<DataItemType, List<DataValue>> values;

    public DataResponse(Map<DataItemType, List<DataValue>> values) {
        this.values = values;
    }

    public Map<DataItemType, List<DataValue>> getValues() {
        return values;
    }
}
