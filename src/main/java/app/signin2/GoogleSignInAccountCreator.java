/*
 * Rebuilds a GoogleSignInAccount from a parcel written as id-tagged fields. After the header gives
 * the end position, each loop pass reads one field header and fills the local value for that id,
 * from 1 to 12. Ids it does not know are skipped rather than treated as errors. Fields absent from
 * the parcel keep their starting value, 0 or null. The twelve values then go to the constructor in
 * id order.
 */
package app.signin2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of this object's data; the loop reads fields until the position reaches it.
        int end = ParcelReader.validateHeader(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        // Stays 0 when field 8 is absent.
        long j = 0;
        String str6 = null;
        ArrayList arrayList = null;
        String str7 = null;
        String str8 = null;
        // Fields may come in any order; each case only stores its value, so order does not matter.
        while (parcel.dataPosition() < end) {
            // One header per field, carrying the id and the data that the ParcelReader calls
            // decode.
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    str2 = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    str3 = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    str4 = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    // Field 6 is a nested parcelable built with Uri.CREATOR.
                    uri = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    str5 = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    j = ParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    str6 = ParcelReader.readString(parcel, header);
                    break;
                case 10:
                    // Field 10 is a list of Scope objects, each built with Scope.CREATOR.
                    arrayList = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    str7 = ParcelReader.readString(parcel, header);
                    break;
                case 12:
                    str8 = ParcelReader.readString(parcel, header);
                    break;
                // Skipping an unknown id moves the position past its data, so the loop keeps
                // making progress.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Called after the loop has read up to end.
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field ids 1 to 12.
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, arrayList, str7, str8);
    }

    @Override
    public final Object[] newArray(int i) {
        // Lets the platform allocate typed arrays when a parcel holds several accounts.
        return new GoogleSignInAccount[i];
    }
}
