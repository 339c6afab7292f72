package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import rp.a_2;

/**
 * Factory class to create a {@code KeyCoreApiHolder} instance.
 *
 */
public final class KeyCoreApiHolderFactory implements a_2 {
	private final a_2<RestApi> restApiProvider;

	private KeyCoreApiHolderFactory(a_2<RestApi> restApiProvider) {
		this.restApiProvider = restApiProvider;
	}

	public static KeyCoreApiHolderFactory a(a_2<RestApi> restApiProvider) {
		return new KeyCoreApiHolderFactory(restApiProvider);
	}

	/**
	 * Builds a new holder on every call from the RestApi currently provided.
	 */
	@Override
	public Object get() {
    final RestApi restApi = restApiProvider.get();
		return new KeyCoreApiHolder(restApi);
	}
}
