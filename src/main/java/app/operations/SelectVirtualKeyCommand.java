/*
 * Selects a virtual key for the open session by id, taken either from a given VirtualKey or from a
 * plain id. When a different key was selected before, the injected disconnect operation runs
 * first. The repository is then searched by the new id, and the first match must have a bluetooth
 * name and a shared device id. Its id is saved as SELECTED_VIRTUAL_KEY_ID and the key is returned
 * mapped; the stored id is read before the chain starts and written only after a valid key is
 * found.
 */
package app.operations;

import execution.OperationContext;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;

import ea.SelectVirtualKeyParams;

import io.reactivex.SingleSource;

import java.util.List;

import io.reactivex.Single;

import model.VirtualKey;

import sync.VirtualKeyRepository;

import x9.OperationListener;

import y9.SessionStore;
import y9.SessionStore.SessionKey;

import z9.VirtualKeyMapper;

public class SelectVirtualKeyCommand extends BaseOperation {
    private final SessionStore store;
    private final VirtualKeyRepository repository;
    private final VirtualKeyMapper mapper;
    private final DisconnectVehicleOperation sessionResetCommand;

    public SelectVirtualKeyCommand(
            OperationContext context,
            OperationListener listener,
            SessionStore store,
            VirtualKeyMapper mapper,
            VirtualKeyRepository repository,
            DisconnectVehicleOperation sessionResetCommand
    ) {
        super(context);
        this.store = store;
        this.repository = repository;
        this.mapper = mapper;
        this.sessionResetCommand = sessionResetCommand;

    }

    @NonNull
    @Override
    protected String operationName() {
        return "SelectVirtualKey";
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected Single doExecute(@NonNull Object aParams) {
        SelectVirtualKeyParams params = (SelectVirtualKeyParams) aParams;
        if (!store.has(SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The default "0" is what checkSelection treats as nothing selected, so a first selection
        // never triggers a reset.
        String selectedVirtualKeyId = store.get(SessionKey.SELECTED_VIRTUAL_KEY_ID, "0");
        String newVirtualKeyId;
        // A full VirtualKey takes precedence over a separate id when both are given; with neither,
        // the call fails before any reset.
        if (params.virtualKey() != null) {
            newVirtualKeyId = params.virtualKey().id();
        } else if (params.virtualKeyId() != null) {
            newVirtualKeyId = params.virtualKeyId();
        } else {
            return Single.error(new IllegalArgumentException("No valid VirtualKey or VirtualKeyId provided"));
        }

        // Failures from the reset step are replaced by true, so selection goes on even when
        // disconnecting fails; errors from the lookup onward are not caught here.
        return Single.just(newVirtualKeyId)
                .flatMap(sameVk -> checkSelection(selectedVirtualKeyId, sameVk))
                .onErrorResumeNext(Single.just(true))
                .flatMap(sessionReset -> findVirtualKey(newVirtualKeyId, sessionReset))
                .map(SelectVirtualKeyCommand::requireVirtualKey)
                .doOnSuccess(this::storeSelectedKey)
                .map(mapper::map);
    }

    /**
     * Resets the session when a key other than the currently selected one is requested.
     */
    private @NonNull
    SingleSource<Boolean> checkSelection(@NonNull String selectedVirtualKeyId, @NonNull String newVirtualKeyId) {
        // Examples: a stored "0", or a stored "A" with new "A", returns true at once; a stored "A"
        // with new "B" runs the disconnect.
        if (selectedVirtualKeyId.equals("0") || newVirtualKeyId.equals(selectedVirtualKeyId)) {
            return Single.just(true);
        } else {
            return sessionResetCommand.doExecute(null);
        }
    }

    @SuppressLint("CheckResult")
    @NonNull
    private SingleSource<List<VirtualKey>> findVirtualKey(@NonNull String requestedId, Boolean ignore) {
        return repository.getVirtualKeysByName(requestedId);
    }

    @NonNull
    private static VirtualKey requireVirtualKey(@NonNull List<VirtualKey> items) throws VirtualKeyException {
        // Only the first of several matches is used. An empty list, or a first key lacking either
        // the bluetooth name or the shared device id, fails the chain with VirtualKeyException.
        if (items.isEmpty()) {
            throw new VirtualKeyException("The VirtualKey requested does not exists");
        }
        VirtualKey virtualKey = items.get(0);
        if (TextUtils.isEmpty(virtualKey.bluetoothName()) || TextUtils.isEmpty(virtualKey.sharedDeviceId())) {
            throw new VirtualKeyException("VirtualKey not consistent (missing bluetoothName and SharedDeviceId).");
        }
        return virtualKey;
    }

    /**
     * This runs only on success, so a failed lookup leaves the previous selection id in the store,
     * even if the reset already ran.
     */
    private void storeSelectedKey(@NonNull VirtualKey selected) {
        store.put(SessionKey.SELECTED_VIRTUAL_KEY_ID, selected.id());
    }
}
