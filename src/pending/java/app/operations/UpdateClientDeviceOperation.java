package app.operations;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import core.ClientDeviceApi;

import execution.OperationContext;

import io.reactivex.Single;

import sdk.OperationSettings;

public class UpdateClientDeviceOperation extends BaseOperation<Boolean, UpdateClientDeviceOperation.UpdateParams> {

    /**
     * The constructor does not set client. It must be assigned before doExecute runs, or the call
     * fails with NullPointerException.
     */
    ClientDeviceApi client;

    UpdateClientDeviceOperation(OperationContext context,
                                OperationSettings settings) {
        super(context);
    }

    @Override
    protected final String operationName() {
        return "UpdateClientDevice";
    }

    @Override
    protected final Single<Boolean> doExecute(final UpdateParams params) {
        final UpdateClientDeviceJsonRequest request =
                new UpdateClientDeviceJsonRequest.Builder(params.deviceId).build();
        return client.updateClientDevice(request);
    }

    public static final class UpdateParams {
        private final String deviceId;

        private UpdateParams(String deviceId) {
            this.deviceId = deviceId;
        }

        public static UpdateParams of(String deviceId) {
            return new UpdateParams(deviceId);
        }
    }


}
