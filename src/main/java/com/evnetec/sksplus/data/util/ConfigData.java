/*
 * Holds a version number and a Cripto.Payload and converts them to and from any
 * kotlinx.serialization format through the nested $serializer. Both elements are required. While
 * reading, the serializer records which elements it saw in a bit set and passes that to the
 * seen-taking constructor, which throws a missing-field exception unless both bits are set. Other
 * code builds instances with the two-argument constructor, which rejects a null payload. The
 * Companion hands out the single serializer instance, and the nested payload is delegated to
 * Cripto.Payload's own serializer.
 */
package com.evnetec.sksplus.data.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

@Serializable
public final class ConfigData {
    public static final Companion companion = new Companion(null);
    public final int version;

    public final Cripto.Payload payload;

    // Called by the serializer; seen has one bit per field that was read.
    public ConfigData(int seen, int version, Cripto.Payload payload) {
        // Bit 0 stands for version and bit 1 for payload; input that lacks payload gives seen 1,
        // and 1 masked with 3 is 1, not 3, so the missing-field exception is thrown.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.version = version;
        this.payload = payload;
    }

    /**
     * Used outside the serializer; a null payload throws before any field is assigned.
     */
    public ConfigData(int version, Cripto.Payload payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");

        this.version = version;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConfigData)) return false;
        ConfigData configData = (ConfigData) other;
        if (this.version != configData.version) return false;

        return Intrinsics.areEqual(this.payload, configData.payload);
    }

    @Override
    public int hashCode() {
        // The result is the payload hash plus 31 times the version, so version 2 adds 62 and two
        // configs that differ only in version hash differently.
        return this.payload.hashCode() + (this.version * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ConfigData(version=");
        sb.append(this.version);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(')');
        return sb.toString();
    }

    public static final class $serializer implements GeneratedSerializer<ConfigData> {
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The serial name is the fully qualified class name and 2 is the element count; the
            // order of addElement fixes indices 0 and 1, which deserialize and serialize rely on,
            // and false marks each element as required.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evnetec.sksplus.data.util.ConfigData", serializer, 2);
            pluginGeneratedSerialDescriptor.addElement("version", false);
            pluginGeneratedSerialDescriptor.addElement("payload", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Must follow the element indices: the int serializer at 0, the payload serializer at
            // 1.
            return new KSerializer[]{IntSerializer.INSTANCE, Cripto.Payload.Companion.serializer()};
        }

        @Override
        public ConfigData deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor descriptor2 = getDescriptor();
            // The structure opened here is closed by endStructure on every path that does not
            // throw.
            CompositeDecoder composite = decoder.beginStructure(descriptor2);

            Cripto.Payload payload = null;
            int version = 0;
            int seen = 0;
            // Formats that decode in order supply both elements directly, so both bits are set
            // without checking each one.
            if (composite.decodeSequentially()) {
                version = composite.decodeIntElement(descriptor2, 0);
                payload = (Cripto.Payload) composite.decodeSerializableElement(descriptor2, 1, Cripto.Payload.Companion.serializer(), null);
                seen = 3;
            } else {
                boolean reading = true;
                while (reading) {
                    // Indices arrive in any order until -1 marks the end; any index other than 0
                    // or 1 throws UnknownFieldException.
                    int index = composite.decodeElementIndex(descriptor2);
                    if (index != -1) {
                        switch (index) {
                            case 0:
                                version = composite.decodeIntElement(descriptor2, 0);
                                seen |= 1;
                                break;

                            case 1:
                                // The payload read so far is passed as the previous value, so a
                                // repeated payload element is decoded with the earlier one
                                // available.
                                payload = (Cripto.Payload) composite.decodeSerializableElement(descriptor2, 1, Cripto.Payload.Companion.serializer(), payload);
                                seen |= 2;
                                break;

                            default:
                                throw new UnknownFieldException(index);
                        }
                    } else {
                        reading = false;
                    }
                }
            }

            composite.endStructure(descriptor2);
            // The required-field check happens in the constructor, after the structure has been
            // closed.
            return new ConfigData(seen, version, payload);
        }

        @Override
        public void serialize(Encoder encoder, ConfigData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            Intrinsics.checkNotNullParameter(value, "self");
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(descriptor2, "serialDesc");

            // Both elements are always written, in index order, because neither has a default to
            // skip.
            output.encodeIntElement(descriptor2, 0, value.version);
            output.encodeSerializableElement(descriptor2, 1, Cripto.Payload.Companion.serializer(), value.payload);
            output.endStructure(descriptor2);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // ConfigData has no type parameters, so the shared empty array is returned.
            GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final KSerializer<ConfigData> serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Used by the initializer of the static companion field; the marker argument is not read.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
