package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import rp.a_2;

import local.EcuMessageLocalSource;

/**
 * Factory class to create a {@code EcuMessageRepositoryHolder} instance.
 *
 */
public final class ApiRepositoryFactory implements a_2 {
    private final a_2<EcuMessageLocalSource> localSourceProvider;
    private final a_2<RestApi> restApiProvider;

    private ApiRepositoryFactory(a_2<EcuMessageLocalSource> localSourceProvider, a_2<RestApi> restApiProvider) {
        this.localSourceProvider = localSourceProvider;
        this.restApiProvider = restApiProvider;
    }

    public static ApiRepositoryFactory a(a_2<EcuMessageLocalSource> localSourceProvider, a_2<RestApi> restApiProvider) {
        return new ApiRepositoryFactory(localSourceProvider, restApiProvider);
    }

    /**
     * Every call queries both providers and returns a new holder.
     */
    @Override
    public Object get() {
        final EcuMessageLocalSource localSource = localSourceProvider.get();
        final RestApi restApi = restApiProvider.get();
        // The holder takes the local source first, the reverse of the OnlineEcuMessageRepository
        // constructor it later calls.
        return new EcuMessageRepositoryHolder(localSource, restApi);
    }
}
