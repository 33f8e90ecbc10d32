/*
 * Rebuilds a barcode UrlBookmark from a Parcel. String fields are read until the end offset from
 * the header, ensureAtEnd checks where reading stopped, and title and url go to the constructor in
 * that order.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.UrlBookmark;

/**
 * Rebuilds Barcode.UrlBookmark from string fields 2 and 3; missing fields stay null and unknown ids are
 * skipped.
 */
public final class UrlBookmarkCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String title = null;
        String url = null;
        // Absent ids leave null: a parcel holding only field 3 gives a bookmark with a url and no
        // title. A repeated id keeps the last value.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2: {
                    title = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    url = SafeParcelReader.createString(parcel, header);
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
        return new UrlBookmark(title, url);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UrlBookmark[size];
    }
}
