package sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import local.VirtualKeyLocalSource;

/**
 * Parcelable holder that creates {@code VirtualKeyRepository} instances.
 *
 */
public class VirtualKeyRepositoryHolder implements Parcelable {
	/**
	 * Local virtual key source instance
	 */
	private final VirtualKeyLocalSource ecuCommandSource;

	/**
	 * Remote API instance
	 */
	private final RestApi restApi;


	/**
	 * Constructor
	 *
	 * @param ecuCommandSource
	 *           instance of <code>VirtualKeyLocalSource</code>
	 */
	public VirtualKeyRepositoryHolder(final VirtualKeyLocalSource ecuCommandSource, final RestApi restApi) {
		this.ecuCommandSource = ecuCommandSource;
		this.restApi = restApi;
	}

	/**
	 * Create a new remote repository instance named {@code RemoteVirtualKeyRepository}.
	 * 
	 * @return a new {@code RemoteVirtualKeyRepository}
	 */
	public VirtualKeyRepository createRemoteRepository() {
		// Both repositories built here share this holder's local source instance.
		return new RemoteVirtualKeyRepository(restApi, ecuCommandSource);
	}

	/**
	 * Create a new local repository instance named {@code LocalVirtualKeyRepository}.
	 * 
	 * @return a new {@code LocalVirtualKeyRepository}
	 */
	public VirtualKeyRepository createLocalRepository() {
	  // Needs no restApi; every read goes to local storage.
	  return new LocalVirtualKeyRepository(ecuCommandSource);		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Write order is local source then rest api; the parcel constructor must read in the same
		// order.
		dest.writeParcelable(ecuCommandSource, flags);
		dest.writeParcelable(restApi, flags);
	}


	public static final Creator<VirtualKeyRepositoryHolder> CREATOR = new Creator<VirtualKeyRepositoryHolder>() {
		@Override
		public VirtualKeyRepositoryHolder createFromParcel(final Parcel in) {
			return new VirtualKeyRepositoryHolder(in);
		}

		@Override
		public VirtualKeyRepositoryHolder[] newArray(final int size) {
			return new VirtualKeyRepositoryHolder[size];
		}
	};

	@SuppressWarnings({ "ConstantConditions" })
	protected VirtualKeyRepositoryHolder(final Parcel in) {
		// Reads in the order writeToParcel wrote: local source first, then rest api.
		this.ecuCommandSource = in.readParcelable(VirtualKeyLocalSource.class.getClassLoader());
		this.restApi = in.readParcelable(RestApi.class.getClassLoader());

	}

}
