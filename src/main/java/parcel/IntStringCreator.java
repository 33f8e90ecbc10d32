package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.IntStringData;
import safeparcel.ParcelReader;

/**
 * Rebuilds IntStringData from an int in field 2 and a string in field 3; missing values stay 0 and
 * null, unknown ids are skipped.
 */
public final class IntStringCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        int field2 = 0;
        String field3 = null;
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = ParcelReader.readInt(parcel, header);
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
        return new IntStringData(field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntStringData[size];
    }
}
