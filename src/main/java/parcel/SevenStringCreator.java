package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.SevenStringData;
import safeparcel.ParcelReader;

/**
 * Rebuilds SevenStringData from string fields with ids 2 to 8; unknown ids are skipped and absent
 * fields stay null.
 */
public final class SevenStringCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        // Reads until the end offset from beginHeader, accepting fields in any order.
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
                    field4 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 5: {
                    field5 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 6: {
                    field6 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 7: {
                    field7 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 8: {
                    field8 = ParcelReader.readString(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
            }
        }

        // Confirms the read position landed on the declared end of the object.
        ParcelReader.finishHeader(parcel, end);
        return new SevenStringData(field2, field3, field4, field5, field6, field7, field8);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SevenStringData[size];
    }
}
