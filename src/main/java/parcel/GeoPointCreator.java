/*
 * Rebuilds a barcode GeoPoint from a Parcel. Fields are read until the end offset from the header,
 * ensureAtEnd checks where reading stopped, and the two doubles go to the constructor.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.GeoPoint;

/**
 * Rebuilds Barcode.GeoPoint from double fields 2 and 3; a missing field stays 0.0 and unknown ids
 * are skipped.
 */
public final class GeoPointCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double lat = 0;
        double lng = 0;
        // A repeated id overwrites the earlier value: for ids 2, 3, 2, the second field-2 value
        // becomes lat.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    lat = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                case 3: {
                    lng = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Rejects the parcel if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GeoPoint(lat, lng);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GeoPoint[size];
    }
}
