package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.StringPairIntData;
import safeparcel.ParcelReader;

/**
 * Rebuilds StringPairIntData from strings in fields 2 and 3 and an int in field 4; absent fields
 * keep null or 0, unknown ids are skipped.
 */
public final class StringPairIntCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        String field2 = null;
        String field3 = null;
        int field4 = 0;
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
                case 4: {
                    field4 = ParcelReader.readInt(parcel, header);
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
        return new StringPairIntData(field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPairIntData[size];
    }
}
