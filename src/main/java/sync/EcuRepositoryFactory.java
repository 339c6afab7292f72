/*
 * Supplies VirtualKeyRepositoryHolder instances built from an injected virtual key local source
 * and REST client. Each get call takes one instance from each provider and wraps the pair in a new
 * holder. create is the only way to build the factory, because its constructor is private.
 */
package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

import local.VirtualKeyLocalSource;

/**
 * Factory class to create a {@code VirtualKeyRepositoryHolder} instance.
 *
 */
public final class EcuRepositoryFactory implements Provider {
    private final Provider<VirtualKeyLocalSource> syncSourceProvider;
    private final Provider<RestApi> restApiProvider;

    private EcuRepositoryFactory(Provider<VirtualKeyLocalSource> syncSourceProvider, Provider<RestApi> restApiProvider) {
        this.syncSourceProvider = syncSourceProvider;
        this.restApiProvider = restApiProvider;
    }

    public static EcuRepositoryFactory create(Provider<VirtualKeyLocalSource> syncSourceProvider,
            Provider<RestApi> restApiProvider) {
        return new EcuRepositoryFactory(syncSourceProvider, restApiProvider);
    }

    /**
     * get returns Object because the class implements the raw Provider type, so callers must cast
     * the result to VirtualKeyRepositoryHolder.
     */
    @Override
    public Object get() {
        final VirtualKeyLocalSource syncSource = syncSourceProvider.get();
        final RestApi restApi = restApiProvider.get();
        final VirtualKeyRepositoryHolder vourRepositoryHolder = new VirtualKeyRepositoryHolder(syncSource, restApi);
        return vourRepositoryHolder;
    }
}
