/*
 * Supplies SharedDeviceIdHolder instances: each get call takes a RestApi from the injected
 * provider and wraps it in a new holder. create is the only entry point, because the constructor
 * is private.
 */
package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

/**
 * Factory class to create a {@code SharedDeviceIdHolder} instance.
 *
 */
public final class SharedDeviceIdFactory implements Provider {
  private final Provider<RestApi> restApiProvider;

  private SharedDeviceIdFactory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  public static SharedDeviceIdFactory create(Provider<RestApi> restApiProvider) {
    return new SharedDeviceIdFactory(restApiProvider);
  }

  @Override
  public Object get() {
    final RestApi restApi = restApiProvider.get();
    return new SharedDeviceIdHolder(restApi);
  }
}
