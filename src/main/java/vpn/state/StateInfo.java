/*
 * Immutable pair of a connection state and an optional message that can be passed between
 * components as a Parcelable. The state travels as its enum name and is rebuilt with valueOf, so
 * the writing and reading sides need the same enum constants.
 */
package vpn.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class StateInfo implements Parcelable {
  @NonNull public final ConnectionState state;
  @Nullable public final String message;

  public StateInfo(@NonNull ConnectionState state, @Nullable String msg) {
    this.state = state;
    this.message = msg;
  }

  @NonNull
  public static final Parcelable.Creator<StateInfo> CREATOR = new Parcelable.Creator<StateInfo>(){
      @Override
      public StateInfo createFromParcel(Parcel parcel) {
        // Reads must follow writeToParcel's order, state name first and then message; valueOf
        // throws IllegalArgumentException for a name not in the enum.
        return new StateInfo(ConnectionState.valueOf(parcel.readString()),parcel.readString());
      }

      @Override
      public StateInfo[] newArray(int i) {
        return new StateInfo[i];
      }
    };

  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public boolean equals(Object o) {
    if(this==o) return true;
    if(!(o instanceof StateInfo)) return false;

    StateInfo stateInfo = (StateInfo) o;

    if (state != stateInfo.state) return false;
    // The comparison handles null, so two entries that both have null messages are equal.
    if (!Intrinsics.areEqual(message, stateInfo.message)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = state.hashCode();
    // A null message hashes as 0, which keeps hashCode consistent with equals.
    result = 31 * result + (message != null ? message.hashCode() : 0);
    return result;
  }

  @NonNull
  @Override
  public String toString() {
    return "StateInfo(state=" + state + ", msg=" + message + ')';
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(state.name());
    parcel.writeString(this.message);
  }

}
