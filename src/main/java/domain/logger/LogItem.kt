package domain.logger

import android.os.Parcel
import android.os.Parcelable
import domain.logger.LogConfig.LogLevel

class LogItem internal constructor(
    val logLevel: LogLevel,
    val processId: Int,
    args: Array<String>,
    var isEnabled: Boolean
) : Parcelable {
    private val args: Array<String> = args.clone()
    var timeStamp: Long = System.currentTimeMillis()
    /**
     * The shared counter is not synchronized, so items created concurrently can receive the same
     * sequence number.
     */
    var sequenceNumber: Int = sCounter++
    var message: String? = null

    /**
     * Compares every field, including the time stamp and sequence number. Two items built from
     * identical arguments are therefore usually unequal.
     */
    public override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false

        val item = obj as LogItem

        if (logLevel !== item.logLevel) return false
        if (processId != item.processId) return false
        if (!args.contentEquals(item.args)) return false
        if (this.isEnabled != item.isEnabled) return false
        if (timeStamp != item.timeStamp) return false
        if (sequenceNumber != item.sequenceNumber) return false
        if (message != item.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = logLevel.hashCode()
        result = 31 * result + processId
        result = 31 * result + args.contentHashCode()
        // Uses the same constants as java.lang.Boolean.hashCode for true and false.
        result = 31 * result + (if (this.isEnabled) 1231 else 1237)
        result =
            31 * result + (timeStamp xor (timeStamp ushr 32)).toInt()
        result = 31 * result + sequenceNumber
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }


    /**
     * The write order must match the read order in createFromParcel field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(logLevel.value)
        parcel.writeInt(processId)
        parcel.writeArray(args)
        parcel.writeByte(if (this.isEnabled) 1.toByte() else 0)
        parcel.writeLong(timeStamp)
        parcel.writeInt(sequenceNumber)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private var sCounter = 0

        @JvmField
        val CREATOR: Parcelable.Creator<LogItem?>? = LogItemCreator()
    }

    private class LogItemCreator : Parcelable.Creator<LogItem?> {
        override fun createFromParcel(parcel: Parcel): LogItem {
            // Treats the stored value as an index into the entries list. This only round-trips
            // while each value equals its level's position in that list.
            val level = LogLevel.entries[parcel.readInt()]
            val processId = parcel.readInt()
            val args = (parcel.readArray(String::class.java.classLoader) as Array<*>)
                .map { it as String }
                .toTypedArray()
            val isEnabled: Boolean = parcel.readByte() != 0.toByte()
            val item = LogItem(level, processId, args, isEnabled)
            // Overwrites the time stamp and sequence number that the constructor just assigned, so
            // they are restored from the parcel.
            item.timeStamp = parcel.readLong()
            item.sequenceNumber = parcel.readInt()
            item.message = parcel.readString()

            return item
        }


        override fun newArray(size: Int): Array<LogItem?> {
            return arrayOfNulls<LogItem?>(size)
        }
    }
}
