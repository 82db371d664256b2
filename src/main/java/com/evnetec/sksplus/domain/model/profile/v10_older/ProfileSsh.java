/*
 * Holds one SSH profile's seven settings and moves them along two paths: Android Parcel, through
 * writeToParcel and SshProfileCreator, and kotlinx.serialization, through the nested $serializer.
 * Both paths share one set of defaults, which are empty strings, SSH port 22, local port 1080 and
 * compression off. The mask constructor and the no-argument constructor use these defaults too. On
 * serialization a field holding its default may be left out, and the reader then rebuilds it from
 * those defaults through the seenFields bit mask. Element indices 0 to 6 and bits 1 to 64 follow
 * the field order from sshServer to enableDataCompression.
 */
package com.evnetec.sksplus.domain.model.profile.v10_older;

import android.os.Parcel;
import android.os.Parcelable;

import aldanor.c_2;
import aldanor.d_2;

import ea.f0_2;
import ea.h_2;
import ea.j1_2;
import ea.w0_2;
import ea.x_2;
import ea.y0_2;

import f3.a0_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@kotlinx.serialization.Serializable
public final class ProfileSsh implements Parcelable {

    public static final Parcelable.Creator<ProfileSsh> CREATOR = new SshProfileCreator();

    // Used by the serializer: fields whose bit is not set in seenFields get their default value.
    public ProfileSsh(int seenFields, String sshServer, int sshPort, String sshUser, String sshPasswd, String sshPublicKey, int socks5LocalPort, boolean enableDataCompression) {
        if ((seenFields & 0) != 0) {
            d.a_2.h(seenFields, 0, $serializer.INSTANCE.getDescriptor());
            throw null;
        }

        // Each bit guards one field in declaration order; for example seenFields 33 (1 + 32) keeps
        // sshServer and socks5LocalPort from the arguments and sets sshPort to 22, the other three
        // strings to "" and compression to false.
        if ((seenFields & 1) == 0) {
            this.sshServer = "";
        } else {
            this.sshServer = sshServer;
        }

        if ((seenFields & 2) == 0) {
            this.sshPort = 22;
        } else {
            this.sshPort = sshPort;
        }

        if ((seenFields & 4) == 0) {
            this.sshUser = "";
        } else {
            this.sshUser = sshUser;
        }

        if ((seenFields & 8) == 0) {
            this.sshPasswd = "";
        } else {
            this.sshPasswd = sshPasswd;
        }

        if ((seenFields & 16) == 0) {
            this.sshPublicKey = "";
        } else {
            this.sshPublicKey = sshPublicKey;
        }

        if ((seenFields & 32) == 0) {
            this.socks5LocalPort = 1080;
        } else {
            this.socks5LocalPort = socks5LocalPort;
        }

        if ((seenFields & 64) == 0) {
            this.enableDataCompression = false;
        } else {
            this.enableDataCompression = enableDataCompression;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // Two profiles are equal only when all seven fields match; strings are compared through
        // a0_2.b, and the numbers and the boolean with ==.
        if (this == other) return true;
        if (!(other instanceof ProfileSsh)) return false;
        ProfileSsh that = (ProfileSsh) other;
        if (!a0_2.b(this.sshServer, that.sshServer)) return false;
        if (this.sshPort != that.sshPort) return false;
        if (!a0_2.b(this.sshUser, that.sshUser)) return false;
        if (!a0_2.b(this.sshPasswd, that.sshPasswd)) return false;
        if (!a0_2.b(this.sshPublicKey, that.sshPublicKey)) return false;
        if (this.socks5LocalPort != that.socks5LocalPort) return false;
        return this.enableDataCompression == that.enableDataCompression;
    }

    @Override
    public final int hashCode() {
        // Folds the same seven fields in declaration order with multiplier 31, so profiles that
        // are equal under equals hash alike; for the all-default profile the running result is 0,
        // 22, 682, 21142, 655402, 20318542 and finally 629874802.
        int result = this.sshServer.hashCode();
        result = (result * 31) + this.sshPort;
        result = (result * 31) + this.sshUser.hashCode();
        result = (result * 31) + this.sshPasswd.hashCode();
        result = (result * 31) + this.sshPublicKey.hashCode();
        result = (result * 31) + this.socks5LocalPort;
        result = (result * 31) + (this.enableDataCompression ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Lists all seven fields in declaration order, in the form ProfileSsh(sshServer=..., ...,
        // enableDataCompression=...).
        final StringBuilder stringBuilder = new StringBuilder("ProfileSsh(sshServer=");
        stringBuilder.append(this.sshServer);
        stringBuilder.append(", sshPort=");
        stringBuilder.append(this.sshPort);
        stringBuilder.append(", sshUser=");
        stringBuilder.append(this.sshUser);
        stringBuilder.append(", sshPasswd=");
        stringBuilder.append(this.sshPasswd);
        stringBuilder.append(", sshPublicKey=");
        stringBuilder.append(this.sshPublicKey);
        stringBuilder.append(", socks5LocalPort=");
        stringBuilder.append(this.socks5LocalPort);
        stringBuilder.append(", enableDataCompression=");
        stringBuilder.append(this.enableDataCompression);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        a0_2.g(out, "out");
        // The write order (string, int, three strings, int, int) must match what SshProfileCreator
        // reads, since a Parcel stores no field names; swapping two writes would put values into
        // the wrong fields.
        out.writeString(this.sshServer);
        out.writeInt(this.sshPort);
        out.writeString(this.sshUser);
        out.writeString(this.sshPasswd);
        out.writeString(this.sshPublicKey);
        out.writeInt(this.socks5LocalPort);
        // The boolean goes out as 1 or 0 because the creator reads it back with readInt() != 0.
        out.writeInt(this.enableDataCompression ? 1 : 0);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Always hands out the single $serializer.INSTANCE, so every caller shares one descriptor.
         */
        public final KSerializer<ProfileSsh> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements x_2<ProfileSsh> {
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            // The descriptor holds seven elements, and the order of the m calls fixes the indices
            // 0 to 6 that childSerializers, deserialize and serialize all rely on.
            final w0_2 serialDescriptor = new w0_2("com.evnetec.sksplus.domain.model.profile.v10_older.ProfileSsh", INSTANCE, 7);
            serialDescriptor.m("sshServer", true);
            serialDescriptor.m("sshPort", true);
            serialDescriptor.m("sshUser", true);
            serialDescriptor.m("sshPasswd", true);
            serialDescriptor.m("sshPublicKey", true);
            serialDescriptor.m("socks5LocalPort", true);
            serialDescriptor.m("enableDataCompression", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Slot i must hold the serializer for element i: strings at 0, 2, 3 and 4, ints at 1
            // and 5, and h_2.a at 6 for the boolean.
            final KSerializer[] serializers = new KSerializer[7];
            final j1_2 stringSerializer = j1_2.a;
            serializers[0] = stringSerializer;
            final f0_2 intSerializer = f0_2.a;
            serializers[1] = intSerializer;
            serializers[2] = stringSerializer;
            serializers[3] = stringSerializer;
            serializers[4] = stringSerializer;
            serializers[5] = intSerializer;
            serializers[6] = h_2.a;
            return serializers;
        }

        @Override
        public final ProfileSsh deserialize(final Decoder decoder) {
            a0_2.g(decoder, "decoder");
            final SerialDescriptor descriptor = this.getDescriptor();
            final c_2 input = decoder.a(descriptor);
            // These nulls and zeros are only placeholders; the seenFields constructor replaces any
            // field whose bit stays clear, so a string that was never read never ends up null in
            // the profile.
            String sshServer = null;
            String sshUser = null;
            String sshPasswd = null;
            String sshPublicKey = null;
            int sshPort = 0;
            int socks5LocalPort = 0;
            boolean enableDataCompression = false;
            int seenFields = 0;
            // When input.r() is true, every element is read in index order without the lookup
            // loop, and seenFields 127 marks all seven bits as present.
            if (input.r()) {
                sshServer = input.k(descriptor, 0);
                sshPort = input.x(descriptor, 1);
                sshUser = input.k(descriptor, 2);
                sshPasswd = input.k(descriptor, 3);
                sshPublicKey = input.k(descriptor, 4);
                socks5LocalPort = input.x(descriptor, 5);
                enableDataCompression = input.i(descriptor, 6);
                seenFields = 127;
            } else {
                boolean reading = true;
                // Otherwise indices are handled as they arrive, in any order, until -1 ends the
                // loop; for example the indices 0, 5, -1 leave seenFields at 0x1 | 0x20 = 33.
                while (reading) {
                    final int index = input.q(descriptor);
                    switch (index) {
                        case -1: {
                            reading = false;
                            break;
                        }
                        case 0: {
                            sshServer = input.k(descriptor, 0);
                            seenFields |= 0x1;
                            break;
                        }
                        case 1: {
                            sshPort = input.x(descriptor, 1);
                            seenFields |= 0x2;
                            break;
                        }
                        case 2: {
                            sshUser = input.k(descriptor, 2);
                            seenFields |= 0x4;
                            break;
                        }
                        case 3: {
                            sshPasswd = input.k(descriptor, 3);
                            seenFields |= 0x8;
                            break;
                        }
                        case 4: {
                            sshPublicKey = input.k(descriptor, 4);
                            seenFields |= 0x10;
                            break;
                        }
                        case 5: {
                            socks5LocalPort = input.x(descriptor, 5);
                            seenFields |= 0x20;
                            break;
                        }
                        case 6: {
                            enableDataCompression = input.i(descriptor, 6);
                            seenFields |= 0x40;
                            break;
                        }
                        default: {
                            // Any index other than -1 or 0 to 6 stops decoding with ba.h_2
                            // carrying that index.
                            throw new ba.h_2(index);
                        }
                    }
                }
            }
            input.b(descriptor);
            // Building through the seenFields constructor gives skipped elements the same defaults
            // that serialize leaves out.
            return new ProfileSsh(seenFields, sshServer, sshPort, sshUser, sshPasswd, sshPublicKey, socks5LocalPort, enableDataCompression);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(final Encoder encoder, final ProfileSsh profileSsh) {
            a0_2.g(encoder, "encoder");
            a0_2.g(profileSsh, "value");
            // The defaults tested below ("" for strings, 22, 1080 and false) must equal the
            // constructors' defaults, or a skipped value would be read back as a different one;
            // for example sshServer "h" and sshPort 2222 with everything else default writes only
            // elements 0 and 1, unless output.n returns true for another index.
            final SerialDescriptor descriptor = this.getDescriptor();
            final d_2 output = encoder.a(descriptor);
            a0_2.g(profileSsh, "self");
            a0_2.g(output, "output");
            a0_2.g(descriptor, "serialDesc");
            // Default values are only written when the format asks for them.
            if (output.n(descriptor, 0) || !a0_2.b(profileSsh.sshServer, "")) {
                output.E(descriptor, 0, profileSsh.sshServer);
            }
            if (output.n(descriptor, 1) || profileSsh.sshPort != 22) {
                output.y(descriptor, 1, profileSsh.sshPort);
            }
            if (output.n(descriptor, 2) || !a0_2.b(profileSsh.sshUser, "")) {
                output.E(descriptor, 2, profileSsh.sshUser);
            }
            if (output.n(descriptor, 3) || !a0_2.b(profileSsh.sshPasswd, "")) {
                output.E(descriptor, 3, profileSsh.sshPasswd);
            }
            if (output.n(descriptor, 4) || !a0_2.b(profileSsh.sshPublicKey, "")) {
                output.E(descriptor, 4, profileSsh.sshPublicKey);
            }
            if (output.n(descriptor, 5) || profileSsh.socks5LocalPort != 1080) {
                output.y(descriptor, 5, profileSsh.socks5LocalPort);
            }
            if (output.n(descriptor, 6) || profileSsh.enableDataCompression) {
                output.A(descriptor, 6, profileSsh.enableDataCompression);
            }
            output.b(descriptor);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            x_2.a_2.a(this);
            return y0_2.a;
        }
    }

    public static final class SshProfileCreator implements Creator {
        @Override
        public final ProfileSsh createFromParcel(final Parcel parcel) {
            a0_2.g(parcel, "parcel");
            // Arguments are evaluated left to right, which matches the order writeToParcel writes,
            // and the last int becomes true for any non-zero value.
            return new ProfileSsh(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public final Object[] newArray(final int n) {
            // Returns an array of n null entries.
            return new ProfileSsh[n];
        }
    }

    /**
     * Stores every argument unchanged; unlike the mask and seenFields constructors, it never
     * substitutes defaults.
     */
    public ProfileSsh(final String sshServer, final int sshPort, final String sshUser, final String sshPasswd, final String sshPublicKey, final int socks5LocalPort, final boolean enableDataCompression) {
        a0_2.g(sshServer, "sshServer");
        a0_2.g(sshUser, "sshUser");
        a0_2.g(sshPasswd, "sshPasswd");
        a0_2.g(sshPublicKey, "sshPublicKey");
        this.sshServer = sshServer;
        this.sshPort = sshPort;
        this.sshUser = sshUser;
        this.sshPasswd = sshPasswd;
        this.sshPublicKey = sshPublicKey;
        this.socks5LocalPort = socks5LocalPort;
        this.enableDataCompression = enableDataCompression;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value.
    public ProfileSsh(String sshServer, int sshPort, String sshUser, String sshPasswd, String sshPublicKey, int socks5LocalPort, boolean enableDataCompression, int defaultsMask) {
        // For example, defaultsMask 34 (2 + 32) swaps in ports 22 and 1080 and keeps the other
        // five arguments as given.
        this(((defaultsMask & 1) != 0) ? "" : sshServer, ((defaultsMask & 2) != 0) ? 22 : sshPort, ((defaultsMask & 4) != 0) ? "" : sshUser, ((defaultsMask & 8) != 0) ? "" : sshPasswd, ((defaultsMask & 16) != 0) ? "" : sshPublicKey, ((defaultsMask & 32) != 0) ? 1080 : socks5LocalPort, ((defaultsMask & 64) != 0) ? false : enableDataCompression);
    }

    public ProfileSsh() {
        // Mask 127 sets all seven bits, so the nulls and zeros passed here never reach the fields;
        // the result equals a profile deserialized from input with no elements.
        this(null, 0, null, null, null, 0, false, 127);
    }

    /**
     * The seven fields are public and mutable, and equals, hashCode, toString and both writers
     * read whatever values they hold at call time.
     */
    public String sshServer;

    public int sshPort;

    public String sshUser;

    public String sshPasswd;

    public String sshPublicKey;

    public int socks5LocalPort;

    public boolean enableDataCompression;
}
