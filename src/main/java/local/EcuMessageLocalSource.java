package local;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import model.EcuMessage;

/**
 * The key server's messages for the vehicles' key modules, kept on the device.
 */
public class EcuMessageLocalSource extends ProcessHandles.Handle {

    private final List<EcuMessage> messages = new ArrayList<>();

    public synchronized void clear() {
        messages.clear();
    }

    /**
     * The messages for the vehicle that the named key opens.
     */
    public Flowable<List<EcuMessage>> getEcuMessages(String sharedDeviceId) {
        return Flowable.fromCallable(() -> {
            List<EcuMessage> found = new ArrayList<>();
            for (EcuMessage message : getAll()) {
                if (message.sharedDeviceId().equals(sharedDeviceId)) {
                    found.add(message);
                }
            }
            return found;
        });
    }

    public Flowable<List<EcuMessage>> getAllEcuMessages() {
        return Flowable.fromCallable(this::getAll);
    }

    public synchronized void saveEcuMessages(List<EcuMessage> saved) {
        for (EcuMessage message : saved) {
            messages.removeIf(kept -> kept.getId() == message.getId());
            messages.add(message);
        }
    }

    public synchronized void deleteEcuMessages(List<EcuMessage> deleted) {
        messages.removeAll(deleted);
    }

    private synchronized List<EcuMessage> getAll() {
        return new ArrayList<>(messages);
    }

    public static final Creator<EcuMessageLocalSource> CREATOR = ProcessHandles.creator(EcuMessageLocalSource.class);
}
