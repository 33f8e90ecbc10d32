package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.GeoPoint;

/**
 * Rebuilds Barcode.GeoPoint from double fields 2 and 3; a missing field stays 0.0 and unknown ids
 * are skipped.
 */
public final class DoublePairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double field2 = 0;
        double field3 = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.readDouble(parcel, header);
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
        return new GeoPoint(field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GeoPoint[size];
    }
}
