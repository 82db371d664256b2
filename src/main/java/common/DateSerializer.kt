/*
 * Serializes a Date as a long of epoch milliseconds and reads it back unchanged. For example, 1000
 * is written as 1000 and read back as an equal Date.
 */
package common

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Date

/**
 * A Date written as its epoch milliseconds.
 */
object DateSerializer : KSerializer<Date> {
    /**
     * Declared as a LONG primitive, so JSON writes a bare number rather than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("common.DateSerializer", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeLong(value.time)

    override fun deserialize(decoder: Decoder): Date = Date(decoder.decodeLong())
}
