/*
 * Binder stub registered under the IRewardedAdLoadCallback descriptor. dispatchTransaction turns
 * incoming transaction codes into load outcomes on the RewardedAdLoadListener that each instance
 * is cast to. A failure is passed on to the state's listener together with its target.
 */
package ads.rewarded;

import android.os.Parcel;

public abstract class RewardedAdLoadCallbackStub extends BinderStub implements RewardedAdLoadCallback {
    public RewardedAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 reports a load. Code 2 reads a bare int error code. Code 3 reads an AdErrorParcel
        // and forwards only its code. Any other code returns false without writing a reply.
        if (code == 1) {
            ((RewardedAdLoadListener) this).onAdLoaded();
        } else if (code == 2) {
            int readInt = data.readInt();
            RewardedLoadState state = ((RewardedAdLoadListener) this).state;
            state.listener.onAdFailedToLoad(state.target, readInt);
        } else if (code != 3) {
            return false;
        } else {
            AdErrorParcel error = ParcelCompat.readParcelable(data, AdErrorParcel.CREATOR);
            RewardedLoadState state2 = ((RewardedAdLoadListener) this).state;
            state2.listener.onAdFailedToLoad(state2.target, error.code);
        }
        reply.writeNoException();
        return true;
    }
}
