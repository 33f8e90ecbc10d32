package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.DoublePairData;
import safeparcel.ParcelReader;

/**
 * Rebuilds DoublePairData from double fields 2 and 3; a missing field stays 0.0 and unknown ids
 * are skipped.
 */
public final class DoublePairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        double field2 = 0;
        double field3 = 0;
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = ParcelReader.readDouble(parcel, header);
                    break;
                }
                case 3: {
                    field3 = ParcelReader.readDouble(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
            }
        }

        // Verifies the read position matches the header's end offset.
        ParcelReader.finishHeader(parcel, end);
        return new DoublePairData(field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DoublePairData[size];
    }
}
