/*
 * Holds one profile's settings, with nested SSH, HTTP proxy and SSL proxy parts, DNS and UDPGW
 * options, an optional ConfigProtect and a modification time. It can be stored with kotlinx
 * serialization and passed through Android Parcels. writeToParcel and
 * ParcelCreator.createFromParcel must handle the fields in exactly the same order, because a
 * Parcel is read back strictly in sequence. equals and hashCode treat the DNS array by content, so
 * two profiles with equal server lists compare equal.
 */
package com.evnetec.sksplus.domain.model.profile.v10_older

import android.os.Parcel
import android.os.Parcelable

import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.domain.model.ProtocolType
import com.evnetec.sksplus.domain.model.ProxyType

import java.util.Date

import kotlinx.serialization.Serializable

import v7.DateSerializer

/**
 * Every property has a default, so Profile() builds a full instance, and fields missing from
 * serialized input take these values. lastModified needs DateSerializer because kotlinx
 * serialization has no built-in serializer for java.util.Date.
 */
@Serializable
data class Profile(
    var id: Long = 0L,
    var name: String = "",
    var protocolType: ProtocolType = ProtocolType.SSH,
    var protocolSsh: ProfileSsh = ProfileSsh(),
    var proxyType: ProxyType = ProxyType.PROXY_NONE,
    var proxyHttp: ProfileProxyHttp = ProfileProxyHttp(),
    var proxySsl: ProfileProxySsl = ProfileProxySsl(),
    var isDnsForward: Boolean = true,
    var isDnsCustom: Boolean = true,
    var dnsCustom: Array<String> = arrayOf("8.8.4.4", "8.8.8.8"),
    var isUdpgwForward: Boolean = false,
    var udpgwResolver: String = "127.0.0.1:7300",
    var configProtect: ConfigProtect? = null,
    @Serializable(with = DateSerializer::class)
    var lastModified: Date = Date(),
) : Parcelable {

    // Compares the DNS array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Profile

        if (id != other.id) return false
        if (name != other.name) return false
        if (protocolType != other.protocolType) return false
        if (protocolSsh != other.protocolSsh) return false
        if (proxyType != other.proxyType) return false
        if (proxyHttp != other.proxyHttp) return false
        if (proxySsl != other.proxySsl) return false
        if (isDnsForward != other.isDnsForward) return false
        if (isDnsCustom != other.isDnsCustom) return false
        if (!dnsCustom.contentEquals(other.dnsCustom)) return false
        if (isUdpgwForward != other.isUdpgwForward) return false
        if (udpgwResolver != other.udpgwResolver) return false
        if (configProtect != other.configProtect) return false
        if (lastModified != other.lastModified) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, each step multiplying by 31, so equal profiles get
        // equal hashes; contentHashCode keeps this true for the array.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + protocolType.hashCode()
        result = 31 * result + protocolSsh.hashCode()
        result = 31 * result + proxyType.hashCode()
        result = 31 * result + proxyHttp.hashCode()
        result = 31 * result + proxySsl.hashCode()
        result = 31 * result + isDnsForward.hashCode()
        result = 31 * result + isDnsCustom.hashCode()
        result = 31 * result + dnsCustom.contentHashCode()
        result = 31 * result + isUdpgwForward.hashCode()
        result = 31 * result + udpgwResolver.hashCode()
        // A null configProtect adds 0 instead of calling hashCode on null.
        result = 31 * result + (configProtect?.hashCode() ?: 0)
        result = 31 * result + lastModified.hashCode()
        return result
    }

    override fun describeContents() = 0
    /**
     * Enums are written by name, so reordering their constants is safe but renaming them breaks
     * reading. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(protocolType.name)
        protocolSsh.writeToParcel(out, flags)
        out.writeString(proxyType.name)
        proxyHttp.writeToParcel(out, flags)
        proxySsl.writeToParcel(out, flags)
        out.writeInt(if (isDnsForward) 1 else 0)
        out.writeInt(if (isDnsCustom) 1 else 0)
        out.writeStringArray(dnsCustom)
        out.writeInt(if (isUdpgwForward) 1 else 0)
        out.writeString(udpgwResolver)
        // This flag tells the reader whether a ConfigProtect follows, since a null object cannot
        // be written directly.
        if (configProtect != null) {
            out.writeInt(1)
            configProtect!!.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        // The date is stored as epoch milliseconds and rebuilt with Date(millis).
        out.writeLong(lastModified.time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<Profile> {
        /**
         * Reads the values in the writer's order. Each !! throws if the Parcel holds a null string
         * or array where a value is required.
         */
        override fun createFromParcel(parcel: Parcel): Profile = Profile(
            parcel.readLong(),
            parcel.readString()!!,
            ProtocolType.valueOf(parcel.readString()!!),
            ProfileSsh.CREATOR.createFromParcel(parcel),
            ProxyType.valueOf(parcel.readString()!!),
            ProfileProxyHttp.CREATOR.createFromParcel(parcel),
            ProfileProxySsl.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.createStringArray()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            if (parcel.readInt() != 0) ConfigProtect.CREATOR.createFromParcel(parcel) else null,
            Date(parcel.readLong())
        )

        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }
}
