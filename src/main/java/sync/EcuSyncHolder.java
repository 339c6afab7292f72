/*
 * Carries the REST client, the ECU command store and the command mapper through Android parcels,
 * and builds EcuCommandSyncImpl instances from them. Parcel data is positional, so writeToParcel
 * and the protected Parcel constructor must handle the three fields in the same order: restApi,
 * then store, then mapper. CREATOR is the hook Android uses to rebuild the holder from a parcel.
 */
package sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import local.EcuCommandStore;

import mapper.EcuCommandMapper;

/**
 * Parcelable holder that creates {@code EcuCommandSync} instances.
 *
 */
public class EcuSyncHolder implements Parcelable {
  /**
   * The same store object is passed to every EcuCommandSyncImpl this holder creates, so all of
   * them work on one pending command store.
   */
  private final EcuCommandStore ecuCommandStore;

  /**
   * Remote API instance
   */
  private final RestApi restApi;

  private final EcuCommandMapper deviceIdStore;

  /**
   * Constructor
   *
   * @param ecuCommandStore instance of <code>EcuCommandStore</code>
   * @param deviceIdStore instance of <code>EcuCommandMapper</code>
   */
  public EcuSyncHolder(final RestApi restApi, final EcuCommandStore ecuCommandStore, final EcuCommandMapper deviceIdStore) {
    this.restApi = restApi;
    this.ecuCommandStore = ecuCommandStore;
    this.deviceIdStore = deviceIdStore;
  }

  /**
   * Create a new instance named {@code EcuCommandSyncImpl}.
   *
   * @return a new {@code EcuCommandSyncImpl}
   */
  public final EcuCommandSync createEcuCommandSync() {
    return new EcuCommandSyncImpl(restApi, ecuCommandStore, deviceIdStore);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // writeParcelable takes Parcelable arguments, so each field type must be Parcelable. This
    // write order must match the reads in the Parcel constructor.
    dest.writeParcelable(restApi, flags);
    dest.writeParcelable(ecuCommandStore, flags);
    dest.writeParcelable(deviceIdStore, flags);
  }


  public static final Creator<EcuSyncHolder> CREATOR = new Creator<EcuSyncHolder>() {
    @Override
    public EcuSyncHolder createFromParcel(final Parcel in) {
      return new EcuSyncHolder(in);
    }

    @Override
    public EcuSyncHolder[] newArray(final int size) {
      return new EcuSyncHolder[size];
    }
  };

  @SuppressWarnings({ "ConstantConditions" })
  protected EcuSyncHolder(final Parcel in) {
    // The reads follow the write order, and each read uses its field type's class loader to
    // resolve the concrete Parcelable class.
    this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    this.ecuCommandStore = in.readParcelable(EcuCommandStore.class.getClassLoader());
    this.deviceIdStore = in.readParcelable(EcuCommandMapper.class.getClassLoader());
  }
}
