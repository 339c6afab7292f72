/*
 * Copies a model VirtualKey's fields, in order, into a new ea.VirtualKey.
 */
package z9;

import model.VirtualKey;

public class VirtualKeyMapper {

    public ea.VirtualKey map(VirtualKey key) {
        return new ea.VirtualKey(key.id(), key.vehicleId(), key.userId(), key.validFrom(), key.validUntil(),
                key.rights(), key.label());
    }
}
