package com.evnetec.sksplus.domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * TLS settings of a profile: the SNI host, the protocol version, and an optional payload sent
 * inside the TLS connection.
 */
@Serializable
data class ProfileProxySsl(
    @JvmField var sniHost: String = "",
    @JvmField var protocol: String = "",
    @JvmField var isPayloadEnabled: Boolean = false,
    @JvmField var payload: String = "",
) : Parcelable {

    /** Each set bit of mask takes the default of the matching argument, in declaration order. */
    constructor(sniHost: String?, protocol: String?, isPayloadEnabled: Boolean, payload: String?, mask: Int) : this(
        if (mask and 1 != 0) "" else sniHost!!,
        if (mask and 2 != 0) "" else protocol!!,
        if (mask and 4 != 0) false else isPayloadEnabled,
        if (mask and 8 != 0) "" else payload!!,
    )

    /**
     * Nothing here holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * The order sniHost, protocol, isPayloadEnabled, payload must match createFromParcel. A
     * reordered write silently swaps the two leading strings on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sniHost)
        out.writeString(protocol)
        out.writeInt(if (isPayloadEnabled) 1 else 0)
        out.writeString(payload)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileProxySsl> {
            // Reads in write order. A null string in the parcel throws at !!.
            override fun createFromParcel(parcel: Parcel) = ProfileProxySsl(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ProfileProxySsl>(size)
        }
    }
}
