/*
 * Rebuilds a barcode DriverLicense from a Parcel. It reads the object header, collects up to
 * fourteen tagged string fields into locals, checks that reading ended at the header's end offset,
 * and then calls the constructor. newArray supplies the typed array that Parcelable.Creator needs
 * for arrays of this type.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.DriverLicense;

/**
 * Rebuilds Barcode.DriverLicense from a parcel written as a header-framed list of tagged fields.
 * Field ids run 2 to 15; any id not listed here is skipped, so newer writers can add fields
 * without breaking this reader.
 */
public final class DriverLicenseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset where this object's data ends; every read below must stay before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each value stays null if its id never appears. For example, a parcel holding only ids 3
        // and 5 gives a license with just the first and last names set. If an id appears twice,
        // the later value wins.
        String documentType = null;
        String firstName = null;
        String middleName = null;
        String lastName = null;
        String gender = null;
        String addressStreet = null;
        String addressCity = null;
        String addressState = null;
        String addressZip = null;
        String licenseNumber = null;
        String issueDate = null;
        String expiryDate = null;
        String birthDate = null;
        String issuingCountry = null;
        // Fields may come in any order; the loop stops at the end offset returned by
        // validateObjectHeader, not at a field count.
        while(parcel.dataPosition() < end) {
            // The header carries the field id and size, which createString and skipUnknownField
            // use to advance past exactly one field.
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    documentType = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    firstName = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    middleName = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    lastName = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 6: {
                    gender = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 7: {
                    addressStreet = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 8: {
                    addressCity = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 9: {
                    addressState = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 10: {
                    addressZip = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 11: {
                    licenseNumber = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 12: {
                    issueDate = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 13: {
                    expiryDate = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 14: {
                    birthDate = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 15: {
                    issuingCountry = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    // Skipping by the size in the header keeps the position aligned for the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Rejects the parcel unless the position sits exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are positional, so their order here, not the field ids, decides which
        // constructor parameter each value fills.
        return new DriverLicense(documentType, firstName, middleName, lastName, gender, addressStreet, addressCity, addressState, addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new DriverLicense[size];
    }
}
