package app.operations;

import aa.OperationContext;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;

import ea.SelectVirtualKeyParams;

import java.util.List;

import qo.w_2;

import w8.VirtualKey;

import x8.VirtualKeyRepository;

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
    protected w_2 execute(@NonNull Object aParams) {
        SelectVirtualKeyParams params = (SelectVirtualKeyParams) aParams;
        if (!store.has(SessionKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        String selectedVirtualKeyId = store.get(SessionKey.SELECTED_VIRTUAL_KEY_ID, "0");
        String newVirtualKeyId;
        if (params.virtualKey() != null) {
            newVirtualKeyId = params.virtualKey().id();
        } else if (params.virtualKeyId() != null) {
            newVirtualKeyId = params.virtualKeyId();
        } else {
            return w_2.v(new IllegalArgumentException("No valid VirtualKey or VirtualKeyId provided"));
        }

        return w_2.D(newVirtualKeyId)
                .y(sameVk -> checkSelection(selectedVirtualKeyId, sameVk))
                .J(w_2.D(true))
                .y(sessionReset -> findVirtualKey(newVirtualKeyId, sessionReset))
                .E(SelectVirtualKeyCommand::requireVirtualKey)
                .u(this::storeSelectedKey)
                .E(mapper::map);
    }

    /**
     * Resets the session when a key other than the currently selected one is requested.
     */
    private @NonNull
    qo.a0_2 checkSelection(@NonNull String selectedVirtualKeyId, @NonNull String newVirtualKeyId) {
        if (selectedVirtualKeyId.equals("0") || newVirtualKeyId.equals(selectedVirtualKeyId)) {
            return w_2.D(true);
        } else {
            return sessionResetCommand.execute(null);
        }
    }

    @SuppressLint("CheckResult")
    @NonNull
    private qo.a0_2 findVirtualKey(@NonNull String requestedId, Boolean ignore) {
        return repository.getVirtualKey(requestedId);
    }

    @NonNull
    private static VirtualKey requireVirtualKey(@NonNull List<VirtualKey> items) throws VirtualKeyException {
        if (items.isEmpty()) {
            throw new VirtualKeyException("The VirtualKey requested does not exists");
        }
        VirtualKey virtualKey = items.get(0);
        if (TextUtils.isEmpty(virtualKey.bluetoothName()) || TextUtils.isEmpty(virtualKey.sharedDeviceId())) {
            throw new VirtualKeyException("VirtualKey not consistent (missing bluetoothName and SharedDeviceId).");
        }
        return virtualKey;
    }

    private void storeSelectedKey(@NonNull VirtualKey selected) {
        store.put(SessionKey.SELECTED_VIRTUAL_KEY_ID, selected.id());
    }
}
