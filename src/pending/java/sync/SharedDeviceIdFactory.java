package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import rp.a_2;

/**
 * Factory class to create a {@code SharedDeviceIdHolder} instance.
 *
 */
public final class SharedDeviceIdFactory implements a_2 {
  private final a_2<RestApi> restApiProvider;

  private SharedDeviceIdFactory(a_2<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  public static SharedDeviceIdFactory a(a_2<RestApi> restApiProvider) {
    return new SharedDeviceIdFactory(restApiProvider);
  }

  /**
   * Builds a new holder on every call from the RestApi currently provided; nothing is cached.
   */
  @Override
  public Object get() {
    final RestApi restApi = restApiProvider.get();
    return new SharedDeviceIdHolder(restApi);
  }
}
