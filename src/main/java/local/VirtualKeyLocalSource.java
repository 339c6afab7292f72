/*
 * Stores virtual keys in the SDK's database and converts them to and from entity rows. Dates
 * become millisecond numbers, the vehicle type its enum name, and the rights one comma-joined
 * string; reading reverses each step and leaves the fields without a column null. Reads query when
 * subscribed and emit one list; writes run on the caller's thread. It parcels as a handle to this
 * same instance.
 */
package local;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.library.exception.VirtualKeyException;

import dao.VirtualKeyDao;

import h9.VehicleType;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import model.VirtualKey;

/**
 * The virtual keys kept on the device, in the SDK's database. The table keeps what the device
 * needs to reach the vehicle (its module, Bluetooth name and type) with the key's version,
 * validity and rights; the key server's vehicle id, user and label have no column, so a key read
 * back has none.
 */
public class VirtualKeyLocalSource extends ProcessHandles.Handle {

    private final VirtualKeyDao dao;

    public VirtualKeyLocalSource(VirtualKeyDao dao) {
        this.dao = dao;
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * The keys with this id: none or one.
     */
    public Single<List<VirtualKey>> getVirtualKeys(String id) {
        return Single.fromCallable(() -> keys(dao.getById(id)));
    }

    public Flowable<List<VirtualKey>> getAllVirtualKeys() {
        return Flowable.fromCallable(() -> keys(dao.getAll()));
    }

    /**
     * An empty result fails the Single with VirtualKeyException; otherwise the first key found is
     * emitted.
     */
    public Single<VirtualKey> getVirtualKeyById(String id, boolean refresh) {
        return getVirtualKeys(id).map(found -> {
            if (found.isEmpty()) {
                throw new VirtualKeyException("The VirtualKey requested does not exists");
            }
            return found.get(0);
        });
    }

    /**
     * The removed keys go by id and the saved keys as rows, in one DAO call.
     */
    public void replaceVirtualKeys(List<VirtualKey> removed, List<VirtualKey> saved) {
        List<String> ids = new ArrayList<>();
        for (VirtualKey key : removed) {
            ids.add(key.id());
        }
        dao.replace(ids, rows(saved));
    }

    public void saveVirtualKey(VirtualKey key) {
        updateVirtualKeys(List.of(key));
    }

    public void updateVirtualKeys(List<VirtualKey> updated) {
        dao.insert(rows(updated));
    }

    public void remove(String id) {
        dao.delete(List.of(id));
    }

    private static List<VirtualKeyEntity> rows(List<VirtualKey> updated) {
        List<VirtualKeyEntity> rows = new ArrayList<>();
        for (VirtualKey key : updated) {
            VirtualKeyEntity row = new VirtualKeyEntity();
            row.id = key.id();
            row.vkVersion = key.version();
            row.bluetoothName = key.bluetoothName();
            row.sharedDeviceId = key.sharedDeviceId();
            // The type is stored by its enum name and parsed back with valueOf, so a stored name
            // that matches no VehicleType constant makes reading throw.
            row.sharedDeviceModuleType = key.type() == null ? null : key.type().name();
            // Dates are kept as their getTime milliseconds, so reading rebuilds an equal Date.
            row.validityStartDate = key.validFrom() == null ? null : key.validFrom().getTime();
            row.validityEndDate = key.validUntil() == null ? null : key.validUntil().getTime();
            // E.g. rights [open, close] are stored as open,close, and an empty list as an empty
            // string, which reading turns back into an empty list rather than a list of one empty
            // right.
            row.clientDeviceActionsAllowed = key.rights() == null ? null : String.join(",", key.rights());
            rows.add(row);
        }
        return rows;
    }

    private static List<VirtualKey> keys(List<VirtualKeyEntity> rows) {
        List<VirtualKey> keys = new ArrayList<>();
        for (VirtualKeyEntity row : rows) {
            // The third, fourth and last arguments have no column and so come back null.
            keys.add(new VirtualKey(row.id, row.vkVersion, null, null, row.bluetoothName, row.sharedDeviceId,
                    row.sharedDeviceModuleType == null ? null : VehicleType.valueOf(row.sharedDeviceModuleType),
                    row.validityStartDate == null ? null : new Date(row.validityStartDate),
                    row.validityEndDate == null ? null : new Date(row.validityEndDate),
                    row.clientDeviceActionsAllowed == null ? null
                            : row.clientDeviceActionsAllowed.isEmpty() ? List.of()
                            : Arrays.asList(row.clientDeviceActionsAllowed.split(",")),
                    null));
        }
        return keys;
    }

    public static final Creator<VirtualKeyLocalSource> CREATOR = ProcessHandles.creator(VirtualKeyLocalSource.class);
}
