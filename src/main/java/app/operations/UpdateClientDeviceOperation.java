/*
 * Sends the given device id to the REST API and returns the API's Boolean result unchanged. It
 * checks no session state and has no reauthenticator, so API errors, unauthorized ones included,
 * reach the caller as they are.
 */
package app.operations;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import com.solraria.kaas.core.repository.net.RestApi;

import execution.OperationContext;

import io.reactivex.Single;

import x9.OperationListener;

public class UpdateClientDeviceOperation extends BaseOperation<Boolean, UpdateClientDeviceOperation.UpdateParams> {

    private final RestApi client;

    public UpdateClientDeviceOperation(OperationContext context,
                                OperationListener settings, RestApi client) {
        super(context);
        this.client = client;
    }

    @Override
    protected final String operationName() {
        return "UpdateClientDevice";
    }

    /**
     * The request is built when executeSingle calls this, so a null params throws there rather
     * than as a stream error.
     */
    @Override
    protected final Single<Boolean> doExecute(final UpdateParams params) {
        final UpdateClientDeviceJsonRequest request =
                new UpdateClientDeviceJsonRequest.Builder(params.deviceId).build();
        return client.updateClientDevice(request);
    }

    /**
     * Has no toString override, so BaseOperation's logs print the default Object form for these
     * params.
     */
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
