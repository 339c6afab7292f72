package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The protocol ids of the items one read asks the vehicle for.
 */
public final class DataRequest {

    private final List<Integer> items = new ArrayList<>();

    public List<Integer> getItems() {
        return items;
    }

    public void add(int item) {
        items.add(item);
    }
}
