/*
 * Rebuilds a barcode PersonName from a Parcel in three steps. It reads the object header for the
 * end offset, fills up to seven string locals from tagged fields, and checks the position with
 * ensureAtEnd before calling the constructor. newArray lets Parcelable code build typed PersonName
 * arrays.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.PersonName;

/**
 * Rebuilds Barcode.PersonName from string fields with ids 2 to 8; unknown ids are skipped and absent
 * fields stay null.
 */
public final class PersonNameCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The locals follow the field ids in declaration order, from 2 for formattedName to 8 for
        // suffix. A repeated id overwrites the earlier value.
        String formattedName = null;
        String pronunciation = null;
        String prefix = null;
        String first = null;
        String middle = null;
        String last = null;
        String suffix = null;
        // Reads until the end offset from validateObjectHeader, accepting fields in any order.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    formattedName = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    pronunciation = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    prefix = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 6: {
                    middle = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 7: {
                    last = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 8: {
                    suffix = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    // Moves past the field by the size in its header, so the next header is read
                    // at the right position.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Rejects the parcel if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are positional, so this order decides which constructor parameter gets
        // each value.
        return new PersonName(formattedName, pronunciation, prefix, first, middle, last, suffix);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PersonName[size];
    }
}
