/*
 * Carries six protection settings (a validity number, four on/off flags and a message) between
 * Android components as a Parcelable and between formats through kotlinx.serialization. Every
 * field has a default of 0, false or the empty string, so the serializer treats all six elements
 * as optional. It skips defaults when writing, and the seen-taking constructor restores them for
 * any element that was absent when reading. The Parcel path writes and reads the fields in one
 * fixed order, with each boolean stored as the int 1 or 0, so writeToParcel and createFromParcel
 * must change together. The fields are public and mutable.
 */
package com.evnetec.sksplus.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class ConfigProtect implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this creator, which reads in the same order
     * that writeToParcel writes.
     */
    public static final Parcelable.Creator<ConfigProtect> CREATOR;
    public long validity;
    public boolean blockRoot;
    public boolean blockAuthEdition;
    public boolean onlyPlaystore;
    public boolean onlyMobileData;
    /**
     * The public constructors reject null; the serializer path sets this field from a decoded
     * string or from the empty default.
     */
    public String message;

    static {
        final class ParcelCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The order is one long, four ints and one string, mirroring writeToParcel, and
                // each boolean comes back true for any nonzero int.
                return new ConfigProtect(parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString());
            }

            @Override
            public Object[] newArray(int size) {
                // Returns an array of the requested size with every slot null, for the Parcel
                // framework to fill.
                return new ConfigProtect[size];
            }
        }
        CREATOR = new ParcelCreator();
    }

    // Called by the serializer; fields whose bit in seen is unset take their defaults.
    public ConfigProtect(int seen, long validity, boolean blockRoot, boolean blockAuthEdition, boolean onlyPlaystore, boolean onlyMobileData, String message) {
        // Masking with 0 always yields 0, so no element is required and this branch never throws.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Example: input that holds only blockRoot gives seen 2, so validity becomes 0L here while
        // blockRoot keeps its decoded value.
        if ((seen & 1) == 0) {
            this.validity = 0L;
        } else {
            this.validity = validity;
        }
        if ((seen & 2) == 0) {
            this.blockRoot = false;
        } else {
            this.blockRoot = blockRoot;
        }
        if ((seen & 4) == 0) {
            this.blockAuthEdition = false;
        } else {
            this.blockAuthEdition = blockAuthEdition;
        }
        if ((seen & 8) == 0) {
            this.onlyPlaystore = false;
        } else {
            this.onlyPlaystore = onlyPlaystore;
        }
        if ((seen & 16) == 0) {
            this.onlyMobileData = false;
        } else {
            this.onlyMobileData = onlyMobileData;
        }
        // The decoder's local for message starts as null, so when the message was absent the empty
        // string replaces that null here.
        if ((seen & 32) == 0) {
            this.message = "";
        } else {
            this.message = message;
        }
    }

    /**
     * Rejects a null message; all other values are stored as given.
     */
    public ConfigProtect(long validity, boolean blockRoot, boolean blockAuthEdition, boolean onlyPlaystore, boolean onlyMobileData, String message) {
        Intrinsics.checkNotNullParameter(message, "message");

        this.validity = validity;
        this.blockRoot = blockRoot;
        this.blockAuthEdition = blockAuthEdition;
        this.onlyPlaystore = onlyPlaystore;
        this.onlyMobileData = onlyMobileData;
        this.message = message;
    }

    // Each set bit in mask replaces the matching argument with its default.
    public ConfigProtect(long validity, boolean blockRoot, boolean blockAuthEdition, boolean onlyPlaystore, boolean onlyMobileData, String message, int mask) {
        // The bits are 1 for validity, 2 for blockRoot, 4 for blockAuthEdition, 8 for
        // onlyPlaystore, 16 for onlyMobileData and 32 for message; for example, mask 33 keeps the
        // four flags as passed but sets validity to 0 and message to the empty string.
        this((mask & 1) != 0 ? 0L : validity, (mask & 2) != 0 ? false : blockRoot, (mask & 4) != 0 ? false : blockAuthEdition, (mask & 8) != 0 ? false : onlyPlaystore, (mask & 16) != 0 ? false : onlyMobileData, (mask & 32) != 0 ? "" : message);
    }

    public ConfigProtect() {
        // Mask 63 sets all six bits, so every argument is replaced by its default, and the null
        // message becomes the empty string before the null check in the main constructor runs.
        this(0L, false, false, false, false, null, 63);
    }

    @Override
    public final int describeContents() {
        // Nothing written to the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConfigProtect)) return false;
        ConfigProtect configProtect = (ConfigProtect) other;
        // Compares all six fields, with message compared by value, so two instances are equal only
        // when every setting matches.
        return this.validity == configProtect.validity && this.blockRoot == configProtect.blockRoot && this.blockAuthEdition == configProtect.blockAuthEdition && this.onlyPlaystore == configProtect.onlyPlaystore && this.onlyMobileData == configProtect.onlyMobileData && Intrinsics.areEqual(this.message, configProtect.message);
    }

    @Override
    public final int hashCode() {
        // Folds validity and the four flags together with a multiplier of 31, then adds the
        // message hash; an all-default instance hashes to 0, because 0, false and the empty string
        // each contribute 0.
        return this.message.hashCode() + ((((Long.hashCode(this.validity) * 31 + (this.blockRoot ? 1 : 0)) * 31 + (this.blockAuthEdition ? 1 : 0)) * 31 + (this.onlyPlaystore ? 1 : 0)) * 31 + (this.onlyMobileData ? 1 : 0)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConfigProtect(validity=");
        sb.append(this.validity);
        sb.append(", blockRoot=");
        sb.append(this.blockRoot);
        sb.append(", blockAuthEdition=");
        sb.append(this.blockAuthEdition);
        sb.append(", onlyPlaystore=");
        sb.append(this.onlyPlaystore);
        sb.append(", onlyMobileData=");
        sb.append(this.onlyMobileData);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write order defines the parcel layout that CREATOR reads back.
        out.writeLong(this.validity);
        out.writeInt(this.blockRoot ? 1 : 0);
        out.writeInt(this.blockAuthEdition ? 1 : 0);
        out.writeInt(this.onlyPlaystore ? 1 : 0);
        out.writeInt(this.onlyMobileData ? 1 : 0);
        out.writeString(this.message);
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance.
         */
        public final KSerializer<ConfigProtect> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<ConfigProtect> {
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Six elements, each added with true to mark it optional, which is why deserialize may
            // finish without having seen some of them.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evnetec.sksplus.domain.model.ConfigProtect", serializer, 6);
            pluginGeneratedSerialDescriptor.addElement("validity", true);
            pluginGeneratedSerialDescriptor.addElement("blockRoot", true);
            pluginGeneratedSerialDescriptor.addElement("blockAuthEdition", true);
            pluginGeneratedSerialDescriptor.addElement("onlyPlaystore", true);
            pluginGeneratedSerialDescriptor.addElement("onlyMobileData", true);
            pluginGeneratedSerialDescriptor.addElement("message", true);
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
            // In index order: a long for validity, four booleans, then the string for message.
            return new KSerializer[]{LongSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public ConfigProtect deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor2);

            boolean onlyMobileData = false;
            boolean onlyPlaystore = false;
            boolean blockAuthEdition = false;
            String message = null;
            boolean blockRoot = false;
            long validity = 0;
            int seen = 0;
            // Formats that decode in order supply all six elements, so seen is 63 and no default
            // is applied.
            if (composite.decodeSequentially()) {
                validity = composite.decodeLongElement(descriptor2, 0);
                blockRoot = composite.decodeBooleanElement(descriptor2, 1);
                blockAuthEdition = composite.decodeBooleanElement(descriptor2, 2);
                onlyPlaystore = composite.decodeBooleanElement(descriptor2, 3);
                onlyMobileData = composite.decodeBooleanElement(descriptor2, 4);
                message = composite.decodeStringElement(descriptor2, 5);
                seen = 63;
            } else {
                boolean reading = true;
                while (reading) {
                    // Absent elements keep their zero-valued locals and unset bits, and the
                    // constructor then applies the defaults according to seen; an index outside 0
                    // to 5 throws.
                    int index = composite.decodeElementIndex(descriptor2);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            validity = composite.decodeLongElement(descriptor2, 0);
                            seen |= 1;
                            break;
                        case 1:
                            blockRoot = composite.decodeBooleanElement(descriptor2, 1);
                            seen |= 2;
                            break;
                        case 2:
                            blockAuthEdition = composite.decodeBooleanElement(descriptor2, 2);
                            seen |= 4;
                            break;
                        case 3:
                            onlyPlaystore = composite.decodeBooleanElement(descriptor2, 3);
                            seen |= 8;
                            break;
                        case 4:
                            onlyMobileData = composite.decodeBooleanElement(descriptor2, 4);
                            seen |= 16;
                            break;
                        case 5:
                            message = composite.decodeStringElement(descriptor2, 5);
                            seen |= 32;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            composite.endStructure(descriptor2);
            return new ConfigProtect(seen, validity, blockRoot, blockAuthEdition, onlyPlaystore, onlyMobileData, message);
        }

        @Override
        public void serialize(Encoder encoder, ConfigProtect value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            Intrinsics.checkNotNullParameter(value, "self");
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(descriptor2, "serialDesc");

            // Fields equal to their default are written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(descriptor2, 0) || value.validity != 0L) {
                output.encodeLongElement(descriptor2, 0, value.validity);
            }

            if (output.shouldEncodeElementDefault(descriptor2, 1) || value.blockRoot) {
                output.encodeBooleanElement(descriptor2, 1, value.blockRoot);
            }

            if (output.shouldEncodeElementDefault(descriptor2, 2) || value.blockAuthEdition) {
                output.encodeBooleanElement(descriptor2, 2, value.blockAuthEdition);
            }

            if (output.shouldEncodeElementDefault(descriptor2, 3) || value.onlyPlaystore) {
                output.encodeBooleanElement(descriptor2, 3, value.onlyPlaystore);
            }

            if (output.shouldEncodeElementDefault(descriptor2, 4) || value.onlyMobileData) {
                output.encodeBooleanElement(descriptor2, 4, value.onlyMobileData);
            }

            // The message is compared by value with its empty-string default.
            if (output.shouldEncodeElementDefault(descriptor2, 5) || !Intrinsics.areEqual(value.message, "")) {
                output.encodeStringElement(descriptor2, 5, value.message);
            }

            output.endStructure(descriptor2);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            // ConfigProtect has no type parameters, so the shared empty serializer array is
            // returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
