package local;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parcels an SDK service as a handle to the same instance in this process: a holder that is
 * parcelled and read back gets the service it held, whose state is not copied.
 */
public final class ProcessHandles {

    private static final Map<Object, Integer> IDS = new IdentityHashMap<>();
    private static final List<Object> SERVICES = new ArrayList<>();

    private ProcessHandles() {
    }

    public static synchronized void write(Parcel dest, Object service) {
        Integer id = IDS.get(service);
        if (id == null) {
            id = SERVICES.size();
            SERVICES.add(service);
            IDS.put(service, id);
        }
        dest.writeInt(id);
    }

    /**
     * A service that parcels as a handle; it declares CREATOR = ProcessHandles.creator(its class).
     */
    public abstract static class Handle implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            write(dest, this);
        }
    }

    public static <T> Parcelable.Creator<T> creator(Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                synchronized (ProcessHandles.class) {
                    return type.cast(SERVICES.get(in.readInt()));
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
