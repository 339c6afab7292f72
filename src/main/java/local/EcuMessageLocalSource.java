/*
 * Stores key-server messages in the SDK's database through the DAO, copying fields between
 * EcuMessage records and entity rows. Each read is a Flowable.fromCallable, so every subscription
 * queries once and emits a single list, not later changes; saves and deletes run on the caller's
 * thread. As a ProcessHandles handle, it parcels as a reference to this same instance.
 */
package local;

import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import dao.EcuMessageDao;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import model.EcuMessage;

/**
 * The key server's messages for the vehicles' key modules, kept in the SDK's database.
 */
public class EcuMessageLocalSource extends ProcessHandles.Handle {

    private final EcuMessageDao dao;

    public EcuMessageLocalSource(EcuMessageDao dao) {
        this.dao = dao;
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * The messages for the vehicle that the named key opens.
     */
    public Flowable<List<EcuMessage>> getEcuMessages(String sharedDeviceId) {
        // The DAO query runs when the Flowable is subscribed, not when this method is called.
        return Flowable.fromCallable(() -> messages(dao.getBySharedDeviceId(sharedDeviceId)));
    }

    public Flowable<List<EcuMessage>> getAllEcuMessages() {
        return Flowable.fromCallable(() -> messages(dao.getAll()));
    }

    public void saveEcuMessages(List<EcuMessage> saved) {
        List<EcuMessageEntity> rows = new ArrayList<>();
        for (EcuMessage message : saved) {
            EcuMessageEntity row = new EcuMessageEntity();
            row.id = message.id();
            row.sharedDeviceId = message.sharedDeviceId();
            row.serialNumber = message.serialNumber();
            row.encodedMessage = message.encodedMessage();
            rows.add(row);
        }
        // All rows go to the DAO in one insert call.
        dao.insert(rows);
    }

    /**
     * Deletion goes by id alone; the other fields of each message play no part.
     */
    public void deleteEcuMessages(List<EcuMessage> deleted) {
        List<Long> ids = new ArrayList<>();
        for (EcuMessage message : deleted) {
            ids.add(message.id());
        }
        dao.delete(ids);
    }

    private static List<EcuMessage> messages(List<EcuMessageEntity> rows) {
        List<EcuMessage> messages = new ArrayList<>();
        for (EcuMessageEntity row : rows) {
            messages.add(new EcuMessage(row.id, row.sharedDeviceId, row.serialNumber, row.encodedMessage));
        }
        return messages;
    }

    public static final Creator<EcuMessageLocalSource> CREATOR = ProcessHandles.creator(EcuMessageLocalSource.class);
}
