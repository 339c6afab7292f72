package local;

import com.solraria.kaas.library.exception.VirtualKeyException;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.VirtualKey;

/**
 * The virtual keys kept on the device.
 */
public class VirtualKeyLocalSource extends ProcessHandles.Handle {

    private final Map<String, VirtualKey> keys = new LinkedHashMap<>();

    public synchronized void clear() {
        keys.clear();
    }

    /**
     * The keys with this id: none or one.
     */
    public Single<List<VirtualKey>> getVirtualKeys(String id) {
        return Single.fromCallable(() -> {
            List<VirtualKey> found = new ArrayList<>();
            synchronized (this) {
                if (keys.containsKey(id)) {
                    found.add(keys.get(id));
                }
            }
            return found;
        });
    }

    public Flowable<List<VirtualKey>> getAllVirtualKeys() {
        return Flowable.fromCallable(this::snapshot);
    }

    public Single<VirtualKey> getVirtualKeyById(String id, boolean refresh) {
        return getVirtualKeys(id).map(found -> {
            if (found.isEmpty()) {
                throw new VirtualKeyException("The VirtualKey requested does not exists");
            }
            return found.get(0);
        });
    }

    public synchronized void replaceVirtualKeys(List<VirtualKey> removed, List<VirtualKey> saved) {
        for (VirtualKey key : removed) {
            keys.remove(key.id());
        }
        updateVirtualKeys(saved);
    }

    public synchronized void saveVirtualKey(VirtualKey key) {
        keys.put(key.id(), key);
    }

    public synchronized void updateVirtualKeys(List<VirtualKey> updated) {
        for (VirtualKey key : updated) {
            keys.put(key.id(), key);
        }
    }

    public synchronized void remove(String id) {
        keys.remove(id);
    }

    private synchronized List<VirtualKey> snapshot() {
        return new ArrayList<>(keys.values());
    }

    public static final Creator<VirtualKeyLocalSource> CREATOR = ProcessHandles.creator(VirtualKeyLocalSource.class);
}
