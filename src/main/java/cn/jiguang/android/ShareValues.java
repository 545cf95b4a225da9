/*
 * Carries named values across a binder call as a Parcelable. Entries live in an insertion-ordered
 * map. writeToParcel writes the count, then, for each entry, its key, its ValueType code and a
 * payload chosen by that code. CREATOR reads the same three fields back in the same order, so the
 * two switches must change together.
 */
package cn.jiguang.android;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values passed to and from the share service: strings, ints, booleans, longs, floats and
 * string sets, each written with its ValueType code.
 */
public final class ShareValues implements Parcelable {
    /**
     * Insertion order is kept, so a parcel lists entries in the order they were put; putting an
     * existing key replaces the value but keeps its place.
     */
    private final Map<String, Serializable> values = new LinkedHashMap<String, Serializable>();

    public ShareValues() {
    }

    public void put(String key, Serializable value) {
        values.put(key, value);
    }

    public Serializable get(String key) {
        return values.get(key);
    }

    /**
     * Returns the backing map itself, so changes made through it show up in later parcels.
     */
    public Map<String, Serializable> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the reader knows how many key, code and payload triples follow;
        // an empty map writes only 0.
        dest.writeInt(values.size());
        for (Map.Entry<String, Serializable> entry : values.entrySet()) {
            Serializable value = entry.getValue();
            ValueType type = ValueType.typeOf(value);
            dest.writeString(entry.getKey());
            dest.writeInt(type.type);
            switch (type.type) {
                case 1:
                    dest.writeString((String) value);
                    break;
                case 2:
                    dest.writeInt((Integer) value);
                    break;
                case 3:
                    // Booleans travel as an int, 1 or 0, and the reader takes any nonzero int as
                    // true.
                    dest.writeInt(((Boolean) value) ? 1 : 0);
                    break;
                case 4:
                    dest.writeLong((Long) value);
                    break;
                case 5:
                    dest.writeFloat((Float) value);
                    break;
                case 6:
                    dest.writeSerializable(value);
                    break;
                // For a code outside 1 to 6, only the key and the code are written, with no
                // payload.
                default:
                    break;
            }
        }
    }

    public static final Creator<ShareValues> CREATOR = new Creator<ShareValues>() {
        @Override
        public ShareValues createFromParcel(Parcel source) {
            ShareValues result = new ShareValues();
            int count = source.readInt();
            for (int i = 0; i < count; i++) {
                String key = source.readString();
                ValueType type = ValueType.fromCode(source.readInt());
                Serializable value;
                switch (type.type) {
                    case 1:
                        value = source.readString();
                        break;
                    case 2:
                        value = source.readInt();
                        break;
                    case 3:
                        value = source.readInt() != 0;
                        break;
                    case 4:
                        value = source.readLong();
                        break;
                    case 5:
                        value = source.readFloat();
                        break;
                    case 6:
                        // Code 6 values come back through Java serialization and are cast to
                        // HashSet.
                        value = (HashSet<?>) source.readSerializable();
                        break;
                    default:
                        value = type;
                        break;
                }
                result.values.put(key, value);
            }
            return result;
        }

        @Override
        public ShareValues[] newArray(int size) {
            return new ShareValues[size];
        }
    };
}
