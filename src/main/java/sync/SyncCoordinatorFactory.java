/*
 * Builds EcuSyncHolder instances for injection from three providers: REST client, ECU command
 * store and command mapper. Each get call asks each provider once and passes the results to a new
 * holder in the order restApi, store, mapper, which is the order the holder's constructor expects.
 * Between calls the factory keeps only the providers.
 */
package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import local.EcuCommandStore;

import mapper.EcuCommandMapper;

import javax.inject.Provider;

/**
 * Factory class to create a {@code EcuSyncHolder} instance.
 *
 */
public final class SyncCoordinatorFactory implements Provider {
	private final Provider<RestApi> restApiProvider;
	private final Provider<EcuCommandStore> ecuCommandStoreProvider;
	private final Provider<EcuCommandMapper> deviceIdStoreProvider;

	private SyncCoordinatorFactory(Provider<RestApi> restApiProvider, Provider<EcuCommandStore> ecuCommandStoreProvider, Provider<EcuCommandMapper> keyCoreDeviceIdStoreProvider) {
		this.restApiProvider = restApiProvider;
		this.ecuCommandStoreProvider = ecuCommandStoreProvider;
		// The mapper provider arrives as keyCoreDeviceIdStoreProvider and is stored as
		// deviceIdStoreProvider; both names refer to the same EcuCommandMapper provider.
		this.deviceIdStoreProvider = keyCoreDeviceIdStoreProvider;
	}

	public static SyncCoordinatorFactory create(Provider<RestApi> restApiProvider, Provider<EcuCommandStore> ecuCommandStoreProvider, Provider<EcuCommandMapper> keyCoreDeviceIdStoreProvider) {
		return new SyncCoordinatorFactory(restApiProvider, ecuCommandStoreProvider, keyCoreDeviceIdStoreProvider);
	}

	@Override
	public Object get() {
		final RestApi restApi = restApiProvider.get();
		final EcuCommandStore ecuCommandStore = ecuCommandStoreProvider.get();
		final EcuCommandMapper keyCoreDeviceIdStore = deviceIdStoreProvider.get();
		final EcuSyncHolder ecuSyncHolder = new EcuSyncHolder(restApi, ecuCommandStore, keyCoreDeviceIdStore);
		// The raw Provider type makes get return Object, so callers must cast the result to
		// EcuSyncHolder.
		return ecuSyncHolder;
	}
}
