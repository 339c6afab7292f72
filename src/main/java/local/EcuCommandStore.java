package local;

import com.solraria.kaas.core.repository.entity.EcuCommandEntity;

import dao.EcuCommandDao;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import model.EcuCommand;

/**
 * The commands from the vehicles' key modules that wait to be sent to the key server, kept in the
 * SDK's database.
 */
public class EcuCommandStore extends ProcessHandles.Handle {

    private final EcuCommandDao dao;

    public EcuCommandStore(EcuCommandDao dao) {
        this.dao = dao;
    }

    public Single<List<EcuCommand>> getPendingEcuCommands() {
        return Single.fromCallable(() -> {
            List<EcuCommand> pending = new ArrayList<>();
            for (EcuCommandEntity row : dao.getAll()) {
                pending.add(new EcuCommand(row.sharedDeviceId, row.encodedCommand));
            }
            return pending;
        });
    }

    public void saveEcuCommands(EcuCommand... commands) {
        dao.insert(rows(commands));
    }

    public void deleteEcuCommands(EcuCommand... commands) {
        dao.delete(rows(commands));
    }

    /**
     * Every read goes to the database, so there is nothing to reload.
     */
    public void refresh() {
    }

    public void clear() {
        dao.deleteAll();
    }

    private static List<EcuCommandEntity> rows(EcuCommand... commands) {
        List<EcuCommandEntity> rows = new ArrayList<>();
        for (EcuCommand command : commands) {
            EcuCommandEntity row = new EcuCommandEntity();
            row.sharedDeviceId = command.sharedDeviceId();
            row.encodedCommand = command.encodedCommand();
            rows.add(row);
        }
        return rows;
    }

    public static final Creator<EcuCommandStore> CREATOR = ProcessHandles.creator(EcuCommandStore.class);
}
