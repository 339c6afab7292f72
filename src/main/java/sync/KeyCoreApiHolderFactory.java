/*
 * Supplies KeyCoreApiHolder instances: each get call takes a RestApi from the injected provider
 * and wraps it in a new holder. The factory is built only through create, since its constructor is
 * private.
 */
package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

/**
 * Factory class to create a {@code KeyCoreApiHolder} instance.
 *
 */
public final class KeyCoreApiHolderFactory implements Provider {
	private final Provider<RestApi> restApiProvider;

	private KeyCoreApiHolderFactory(Provider<RestApi> restApiProvider) {
		this.restApiProvider = restApiProvider;
	}

	public static KeyCoreApiHolderFactory create(Provider<RestApi> restApiProvider) {
		return new KeyCoreApiHolderFactory(restApiProvider);
	}

	@Override
	public Object get() {
    final RestApi restApi = restApiProvider.get();
		return new KeyCoreApiHolder(restApi);
	}
}
