/*
 * Builds an EcuMessageRepositoryHolder from an injected ECU message local source and REST client.
 * The factory keeps only the two providers, and each get call asks both of them for an instance
 * and wraps the pair in a new holder. Because the class implements the raw Provider type, get
 * returns Object and callers must cast the result.
 */
package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

import local.EcuMessageLocalSource;

/**
 * Factory class to create a {@code EcuMessageRepositoryHolder} instance.
 *
 */
public final class ApiRepositoryFactory implements Provider {
    private final Provider<EcuMessageLocalSource> localSourceProvider;
    private final Provider<RestApi> restApiProvider;

    private ApiRepositoryFactory(Provider<EcuMessageLocalSource> localSourceProvider, Provider<RestApi> restApiProvider) {
        this.localSourceProvider = localSourceProvider;
        this.restApiProvider = restApiProvider;
    }

    public static ApiRepositoryFactory create(Provider<EcuMessageLocalSource> localSourceProvider, Provider<RestApi> restApiProvider) {
        return new ApiRepositoryFactory(localSourceProvider, restApiProvider);
    }

    @Override
    public Object get() {
        final EcuMessageLocalSource localSource = localSourceProvider.get();
        final RestApi restApi = restApiProvider.get();
        return new EcuMessageRepositoryHolder(localSource, restApi);
    }
}
