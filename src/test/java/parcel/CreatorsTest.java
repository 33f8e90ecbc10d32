/*
 * Checks that the Parcelable creators in this package rebuild Barcode value types from SafeParcel
 * data. Each value is written with its own writeToParcel, rewound, and read back by the matching
 * creator. Hand-built parcels then check three things: fields may arrive in any order, unknown
 * field ids are skipped, and a parcel that is truncated or has a field running past its object's
 * declared size raises SafeParcelReader.ParseException.
 */
package parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working android.os.Parcel on the JVM, which every test here needs.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatorsTest {

    /**
     * The creator is a raw type, so the result comes back as Object and each caller casts it to
     * the type it wrote.
     */
    private static Object roundTrip(AbstractSafeParcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound or the creator
        // would start reading past the object.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void everyBarcodeTypeComesBackWithItsValues() {
        Barcode.GeoPoint geo = (Barcode.GeoPoint) roundTrip(new Barcode.GeoPoint(52.37, 4.89), new GeoPointCreator());
        // A delta of 0 demands the exact value, which holds because a double written to a Parcel
        // and read back keeps all its bits.
        assertEquals(52.37, geo.lat, 0);
        assertEquals(4.89, geo.lng, 0);
        Barcode.Phone phone = (Barcode.Phone) roundTrip(new Barcode.Phone(Barcode.Phone.MOBILE, "+31 6 1234"), new PhoneCreator());
        assertEquals(Barcode.Phone.MOBILE, phone.type);
        assertEquals("+31 6 1234", phone.number);
        Barcode.WiFi wifi = (Barcode.WiFi) roundTrip(new Barcode.WiFi("office", "pw", Barcode.WiFi.WPA), new WiFiCreator());
        // Joining the fields with spaces checks all three in one assertion; any field lost or
        // swapped changes the string.
        assertEquals("office pw " + Barcode.WiFi.WPA, wifi.ssid + " " + wifi.password + " " + wifi.encryptionType);
        Barcode.PersonName name = (Barcode.PersonName) roundTrip(new Barcode.PersonName("Dr A B C Jr", "a", "Dr", "A", "B", "C", "Jr"), new PersonNameCreator());
        assertEquals("Dr A B C Jr a Dr A B C Jr", String.join(" ", name.formattedName, name.pronunciation, name.prefix, name.first, name.middle, name.last, name.suffix));
        // The entries are in the constructor's argument order, so joining f must equal joining the
        // fields read back in that same order.
        String[] f = {"DL", "Ann", "M", "Smit", "F", "Main 1", "Delft", "ZH", "2611", "X1", "2020", "2030", "1990", "NL"};
        Barcode.DriverLicense licence = (Barcode.DriverLicense) roundTrip(new Barcode.DriverLicense(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13]), new DriverLicenseCreator());
        assertEquals(String.join(" ", f), String.join(" ", licence.documentType, licence.firstName, licence.middleName, licence.lastName, licence.gender,
                licence.addressStreet, licence.addressCity, licence.addressState, licence.addressZip, licence.licenseNumber, licence.issueDate,
                licence.expiryDate, licence.birthDate, licence.issuingCountry));
        Barcode.Sms sms = (Barcode.Sms) roundTrip(new Barcode.Sms("hello", "555"), new SmsCreator());
        assertEquals("hello 555", sms.message + " " + sms.phoneNumber);
        Barcode.UrlBookmark url = (Barcode.UrlBookmark) roundTrip(new Barcode.UrlBookmark("Home", "https://example.org"), new UrlBookmarkCreator());
        assertEquals("Home https://example.org", url.title + " " + url.url);
    }

    @Test
    public void fieldsComeInAnyOrderMissingOnesStayUnsetUnknownOnesAreSkipped() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Id 9 is written before the known field so the reader has to skip an unrecognised field
        // and still find the one after it.
        SafeParcelWriter.writeString(parcel, 9, "unknown", false);
        SafeParcelWriter.writeString(parcel, 3, "https://example.org", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        Barcode.UrlBookmark url = (Barcode.UrlBookmark) new UrlBookmarkCreator().createFromParcel(parcel);
        // No field for the title was written, so it keeps its default of null.
        assertNull(url.title);
        assertEquals("https://example.org", url.url);
    }

    @Test(expected = SafeParcelReader.ParseException.class)
    public void aParcelThatEndsShortIsRefused() {
        Parcel parcel = Parcel.obtain();
        new Barcode.Sms("hello", "555").writeToParcel(parcel, 0);
        Parcel cut = Parcel.obtain();
        // Copying all but the last 8 bytes ends the data inside the final field while the header
        // still promises the full size.
        cut.appendFrom(parcel, 0, parcel.dataSize() - 8);
        cut.setDataPosition(0);
        new SmsCreator().createFromParcel(cut);
    }

    @Test(expected = SafeParcelReader.ParseException.class)
    public void aFieldThatRunsPastTheObjectIsRefused() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeDouble(parcel, 2, 1.5);
        SafeParcelWriter.writeDouble(parcel, 3, 2.5);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // the object's size now ends inside its last field
        parcel.setDataPosition(start - 4);
        // The real size is dataSize - start; writing 4 less makes the object end 4 bytes before
        // the second double does.
        parcel.writeInt(parcel.dataSize() - start - 4);
        parcel.setDataPosition(0);
        new GeoPointCreator().createFromParcel(parcel);
    }
}
