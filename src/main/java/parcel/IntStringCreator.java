package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.Phone;

/**
 * Rebuilds Barcode.Phone from an int in field 2 and a string in field 3; missing values stay 0 and
 * null, unknown ids are skipped.
 */
public final class IntStringCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field2 = 0;
        String field3 = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Verifies the read position matches the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Phone(field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Phone[size];
    }
}
