/*
 * Rebuilds a barcode WiFi from a Parcel. Tagged fields are read until the end offset from the
 * header, ensureAtEnd checks where reading stopped, and ssid, password and encryption type go to
 * the constructor in that order.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.WiFi;

/**
 * Rebuilds Barcode.WiFi from strings in fields 2 and 3 and an int in field 4; absent fields
 * keep null or 0, unknown ids are skipped.
 */
public final class WiFiCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String ssid = null;
        String password = null;
        // Without field 4 the encryption type passed is 0; a parcel holding only fields 2 and 3
        // gives type 0.
        int encryptionType = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    ssid = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    password = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    // Consumes this field as an int, using its header.
                    encryptionType = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                default: {
                    // Skips by the size in the header so reading stays aligned.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Rejects the parcel if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new WiFi(ssid, password, encryptionType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WiFi[size];
    }
}
