/*
 * HTTP proxy settings that kotlinx.serialization can serialize and Parcel can carry. The mask
 * constructor picks a default for each argument whose bit is set: mask 65 (1 + 64) gives host ""
 * and the CONNECT template. writeToParcel and CREATOR must agree on field order.
 */
package com.evnetec.sksplus.domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * HTTP proxy settings of a profile: the proxy address, its login, and the request sent to open the
 * tunnel.
 */
@Serializable
data class ProfileProxyHttp(
    @JvmField var host: String = "",
    @JvmField var port: Int = 8192,
    @JvmField var proxyAuth: Boolean = false,
    @JvmField var username: String = "",
    @JvmField var password: String = "",
    @JvmField var customPayloadEnabled: Boolean = false,
    @JvmField var payload: String = "CONNECT [host_port] [protocol][crlf][crlf]",
    @JvmField var ignoreProxyResponse: Boolean = false,
) : Parcelable {

    /** Each set bit of mask takes the default of the matching argument, in declaration order. */
    constructor(
        host: String?, port: Int, proxyAuth: Boolean, username: String?, password: String?,
        customPayloadEnabled: Boolean, payload: String?, ignoreProxyResponse: Boolean, mask: Int
    ) : this(
        if (mask and 1 != 0) "" else host!!,
        if (mask and 2 != 0) 8192 else port,
        if (mask and 4 != 0) false else proxyAuth,
        if (mask and 8 != 0) "" else username!!,
        if (mask and 16 != 0) "" else password!!,
        if (mask and 32 != 0) false else customPayloadEnabled,
        if (mask and 64 != 0) "CONNECT [host_port] [protocol][crlf][crlf]" else payload!!,
        if (mask and 128 != 0) false else ignoreProxyResponse,
    )

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The order is host, port, proxyAuth, username, password, customPayloadEnabled, payload,
     * ignoreProxyResponse. Booleans are written as 1 or 0, and createFromParcel reads the same
     * order back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(host)
        out.writeInt(port)
        out.writeInt(if (proxyAuth) 1 else 0)
        out.writeString(username)
        out.writeString(password)
        out.writeInt(if (customPayloadEnabled) 1 else 0)
        out.writeString(payload)
        out.writeInt(if (ignoreProxyResponse) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileProxyHttp> {
            // Any nonzero int reads as true. The fields are non-null strings, so each string read
            // back is present.
            override fun createFromParcel(parcel: Parcel) = ProfileProxyHttp(
                parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readInt() != 0
            )

            // The array starts filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<ProfileProxyHttp>(size)
        }
    }
}
