/*
 * Rebuilds a barcode Phone from a Parcel. Tagged fields are read up to the end offset from the
 * header, ensureAtEnd checks where reading stopped, and the int and the string go to the
 * constructor.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.Phone;

/**
 * Rebuilds Barcode.Phone from an int in field 2 and a string in field 3; missing values stay 0 and
 * null, unknown ids are skipped.
 */
public final class PhoneCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // With no field 2 the type passed is 0, and with no field 3 the number is null; a parcel
        // holding only field 3 gives type 0.
        int type = 0;
        String number = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    number = SafeParcelReader.createString(parcel, header);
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
        return new Phone(type, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Phone[size];
    }
}
