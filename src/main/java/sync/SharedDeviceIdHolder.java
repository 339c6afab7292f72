package sync;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.setSharedDeviceId;

/**
 * Holder of a {@code RestApi} that creates {@code SharedDeviceIdUpdater} instances.
 *
 */
public class SharedDeviceIdHolder {
  /**
   * Remote API instance
   */
  private final RestApi restApi;

  /**
   * Constructor
   */
  public SharedDeviceIdHolder(final RestApi restApi) {
    this.restApi = restApi;
  }

  /**
   * Create a new SharedDeviceIdUpdater instance.
   *
   * @return a new {@code SharedDeviceIdUpdater}
   */
  public final SharedDeviceIdUpdater createSharedDeviceIdUpdater() {
    // A new updater on every call. Unlike the other holders in this package, this one is not
    // Parcelable.
    return new setSharedDeviceId(restApi);

  }
}
