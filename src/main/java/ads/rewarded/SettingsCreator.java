/*
 * Rebuilds a SettingsParcel by reading tagged fields up to the header's end offset. Fields may
 * come in any order and unknown ids are skipped. An absent int stays 0 and an absent string stays
 * null.
 */
package ads.rewarded;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int i5 = parcel.readInt();
            // The low 16 bits of each field header pick the field, while the whole header is
            // handed to the reader.
            switch (65535 & i5) {
                case 1:
                    i4 = ParcelReader.readInt(parcel, i5);
                    break;
                case 2:
                    i3 = ParcelReader.readInt(parcel, i5);
                    break;
                case 3:
                    str2 = ParcelReader.readString(parcel, i5);
                    break;
                case 4:
                    str = ParcelReader.readString(parcel, i5);
                    break;
                case 5:
                    i2 = ParcelReader.readInt(parcel, i5);
                    break;
                default:
                    ParcelReader.skipField(parcel, i5);
                    break;
            }
        }
        // Checks the read position against end once the loop has finished.
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from the field ids: the ints from fields 1, 2 and 5 come
        // first, then the strings from fields 3 and 4.
        return new SettingsParcel(i4, i3, i2, str2, str);
    }

    @Override
    public final Object[] newArray(int i2) {
        return new SettingsParcel[i2];
    }
}
