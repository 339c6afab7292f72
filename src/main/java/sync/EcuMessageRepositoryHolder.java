package sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import local.EcuMessageLocalSource;

/**
 * Parcelable holder that creates {@code EcuMessageRepository} instances.
 *
 */
public class EcuMessageRepositoryHolder implements Parcelable {
  /**
   * EcuMessageLocalSource instance
   */
  private final EcuMessageLocalSource localSource;

  /**
   * Remote API instance
   */
  private final RestApi restApi;


  /**
   * Constructor
   *
   */
  public EcuMessageRepositoryHolder(final EcuMessageLocalSource localSource, final RestApi restApi) {
    this.localSource = localSource;
    this.restApi = restApi;
  }

  /**
   * Create a new remote repository instance named {@code OnlineEcuMessageRepository}.
   *
   * @return a new {@code OnlineEcuMessageRepository}
   */
  public final EcuMessageRepository createRemoteRepository() {
    // Remote and local repositories built here share this holder's local source instance.
    return new OnlineEcuMessageRepository(restApi, localSource);
  }

  /**
   * Create a new local repository instance named {@code LocalEcuMessageRepository}.
   *
   * @return a new {@code LocalEcuMessageRepository}
   */
  public EcuMessageRepository createLocalRepository() {
    return new LocalEcuMessageRepository(localSource);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Write order is local source then rest api; the parcel constructor reads in this same order.
    dest.writeParcelable(localSource, flags);
    dest.writeParcelable(restApi, flags);
  }


  public static final Creator<EcuMessageRepositoryHolder> CREATOR = new Creator<EcuMessageRepositoryHolder>() {
    @Override
    public EcuMessageRepositoryHolder createFromParcel(final Parcel in) {
      return new EcuMessageRepositoryHolder(in);
    }

    @Override
    public EcuMessageRepositoryHolder[] newArray(final int size) {
      return new EcuMessageRepositoryHolder[size];
    }
  };

  @SuppressWarnings({"ConstantConditions"})
  protected EcuMessageRepositoryHolder(final Parcel in) {
    // Reads in the order writeToParcel wrote: local source first, then rest api.
    this.localSource = in.readParcelable(EcuMessageLocalSource.class.getClassLoader());
    this.restApi = in.readParcelable(RestApi.class.getClassLoader());

  }

}
