package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import local.EcuCommandStore;

import mapper.EcuCommandMapper;

import rp.a_2;

/**
 * Factory class to create a {@code EcuSyncHolder} instance.
 *
 */
public final class SyncCoordinatorFactory implements a_2 {
	private final a_2<RestApi> restApiProvider;
	private final a_2<EcuCommandStore> ecuCommandStoreProvider;
	private final a_2<EcuCommandMapper> deviceIdStoreProvider;

	/**
	 * Providers are stored unqueried; nothing is resolved until get is called.
	 */
	private SyncCoordinatorFactory(a_2<RestApi> restApiProvider, a_2<EcuCommandStore> ecuCommandStoreProvider, a_2<EcuCommandMapper> keyCoreDeviceIdStoreProvider) {
		this.restApiProvider = restApiProvider;
		this.ecuCommandStoreProvider = ecuCommandStoreProvider;
		this.deviceIdStoreProvider = keyCoreDeviceIdStoreProvider;
	}

	public static SyncCoordinatorFactory a(a_2<RestApi> restApiProvider, a_2<EcuCommandStore> ecuCommandStoreProvider, a_2<EcuCommandMapper> keyCoreDeviceIdStoreProvider) {
		return new SyncCoordinatorFactory(restApiProvider, ecuCommandStoreProvider, keyCoreDeviceIdStoreProvider);
	}

	/**
	 * Every call queries all three providers and returns a new holder.
	 */
	@Override
	public Object get() {
		final RestApi restApi = restApiProvider.get();
		final EcuCommandStore ecuCommandStore = ecuCommandStoreProvider.get();
		final EcuCommandMapper keyCoreDeviceIdStore = deviceIdStoreProvider.get();
		// Argument order must match EcuSyncHolder's constructor: rest api, command store, mapper.
		final EcuSyncHolder ecuSyncHolder = new EcuSyncHolder(restApi, ecuCommandStore, keyCoreDeviceIdStore);
		return ecuSyncHolder;
	}
}
