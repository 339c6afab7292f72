package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import rp.a_2;

import local.VirtualKeyLocalSource;

/**
 * Factory class to create a {@code VirtualKeyRepositoryHolder} instance.
 *
 */
public final class EcuRepositoryFactory implements a_2 {
    private final a_2<VirtualKeyLocalSource> syncSourceProvider;
    private final a_2<RestApi> restApiProvider;

    private EcuRepositoryFactory(a_2<VirtualKeyLocalSource> syncSourceProvider, a_2<RestApi> restApiProvider) {
        this.syncSourceProvider = syncSourceProvider;
        this.restApiProvider = restApiProvider;
    }

    /**
     * Static creator standing in for the private constructor.
     */
    public static EcuRepositoryFactory a(a_2<VirtualKeyLocalSource> syncSourceProvider,
            a_2<RestApi> restApiProvider) {
        return new EcuRepositoryFactory(syncSourceProvider, restApiProvider);
    }

    @Override
    public Object get() {
        // Each call queries both providers and builds a new holder; nothing is cached between
        // calls.
        final VirtualKeyLocalSource syncSource = syncSourceProvider.get();
        final RestApi restApi = restApiProvider.get();
        final VirtualKeyRepositoryHolder vourRepositoryHolder = new VirtualKeyRepositoryHolder(syncSource, restApi);
        return vourRepositoryHolder;
    }
}
