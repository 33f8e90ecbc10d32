package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.StringPairData;
import safeparcel.ParcelReader;

/**
 * Rebuilds StringPairData from string fields 2 and 3; missing fields stay null and unknown ids are
 * skipped.
 */
public final class StringPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        String field2 = null;
        String field3 = null;
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 3: {
                    field3 = ParcelReader.readString(parcel, header);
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
        return new StringPairData(field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPairData[size];
    }
}
