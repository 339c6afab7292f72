/*
 * Wraps a single RestApi so it can pass through an Android Parcel and be used to build
 * setEncodedCommand objects. createSetEncodedCommand gives the same client to each new object.
 * writeToParcel and the protected Parcel constructor write and read that one field, and CREATOR
 * rebuilds the holder from a parcel.
 */
package sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.setEncodedCommand;

/**
 * Parcelable holder of a {@code RestApi} that creates {@code setEncodedCommand} instances.
 *
 */
public class KeyCoreApiHolder implements Parcelable {
	/**
	 * Remote API instance
	 */
	private final RestApi restApi;

	/**
	 * Constructor
	 */
	public KeyCoreApiHolder(final RestApi restApi) {
		this.restApi = restApi;
	}

	/**
	 * Create a new setEncodedCommand instance.
	 * 
	 * @return a new {@code setEncodedCommand}
	 */
	public final setEncodedCommand createSetEncodedCommand() {
		return new setEncodedCommand(restApi);
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// writeParcelable accepts only a Parcelable, so RestApi must be one for this holder to be
		// parcelled.
		dest.writeParcelable(restApi, flags);		
	}


	public static final Creator<KeyCoreApiHolder> CREATOR = new Creator<KeyCoreApiHolder>() {
		@Override
		public KeyCoreApiHolder createFromParcel(final Parcel in) {
			return new KeyCoreApiHolder(in);
		}

		@Override
		public KeyCoreApiHolder[] newArray(final int size) {
			return new KeyCoreApiHolder[size];
		}
	};

	@SuppressWarnings({ "ConstantConditions" })
	protected KeyCoreApiHolder(final Parcel in) {
		this.restApi = in.readParcelable(RestApi.class.getClassLoader());

	}

}
