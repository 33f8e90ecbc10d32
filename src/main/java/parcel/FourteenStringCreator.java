package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.FourteenStringData;
import safeparcel.ParcelReader;

/**
 * Rebuilds FourteenStringData from a parcel written as a header-framed list of tagged fields.
 * Field ids run 2 to 15; any id not listed here is skipped, so newer writers can add fields
 * without breaking this reader.
 */
public final class FourteenStringCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        // Each field starts as null, so a field absent from the parcel reaches the constructor as
        // null.
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        String field13 = null;
        String field14 = null;
        String field15 = null;
        // Fields may come in any order; the loop stops at the end offset returned by beginHeader,
        // not at a field count.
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
                case 9: {
                    field9 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 10: {
                    field10 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 11: {
                    field11 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 12: {
                    field12 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 13: {
                    field13 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 14: {
                    field14 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 15: {
                    field15 = ParcelReader.readString(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
            }
        }

        // Checks that reading ended exactly at the header's end offset, so a field that read too
        // little or too much is caught here.
        ParcelReader.finishHeader(parcel, end);
        return new FourteenStringData(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FourteenStringData[size];
    }
}
