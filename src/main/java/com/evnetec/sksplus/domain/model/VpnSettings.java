/*
 * Holds eight VPN connection settings as an immutable value that can cross process boundaries in a
 * Parcel and be encoded or decoded with kotlinx.serialization. The Parcel path writes and reads
 * the fields in one fixed order, and the nested serializer maps the same eight fields to element
 * indices 0 to 7 of its descriptor. Decoding gathers fields into locals, records each one in a
 * bitmask, and hands the mask to a dedicated constructor that throws unless all eight arrived.
 */
package com.evnetec.sksplus.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class VpnSettings implements Parcelable {
	/**
	 * Booleans travel as ints, so any nonzero int read here becomes true; the string list is
	 * rebuilt with createStringArrayList to pair with writeStringList.
	 */
	public static final Creator<VpnSettings> CREATOR = new Creator<VpnSettings>() {
		@Override
		public VpnSettings createFromParcel(Parcel parcel) {
			// Read back in the order writeToParcel wrote the fields.
			return new VpnSettings(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(),
					parcel.readInt() != 0, parcel.readInt() != 0, parcel.createStringArrayList(), parcel.readInt());
		}

		@Override
		public VpnSettings[] newArray(int size) {
			return new VpnSettings[size];
		}
	};

	public final int reconnectTries;
	public final int reconnectTimeTries;
	public final boolean enableWakeLock;
	public final int keepaliveTime;
	public final boolean enableFilterApps;
	public final boolean enableBypassMode;
	/**
	 * Compared in equals with Intrinsics.areEqual, a null-safe equals, so two lists holding the
	 * same strings in the same order count as equal.
	 */
	public final List<String> listAppsFilterApps;
	public final int sizeMtu;

	/**
	 * Called by the deserializer below: seen carries one bit per decoded element, bit 0 for
	 * reconnectTries up to bit 7, value 128, for sizeMtu. Masking with 255 tests all eight low
	 * bits; if sizeMtu was absent, seen is 127, 127 & 255 gives 127, not 255, and the library's
	 * missing-field exception is raised with the descriptor so the absent names can be reported.
	 */
	public VpnSettings(int seen, int reconnectTries, int reconnectTimeTries, boolean enableWakeLock, int keepaliveTime, boolean enableFilterApps, boolean enableBypassMode, List listAppsFilterApps, int sizeMtu) {
		if((seen & 255) != 255) {
			PluginExceptionsKt.throwMissingFieldException(seen, 255, VpnSettings.$serializer.INSTANCE.getDescriptor());
			throw null;
		} else {
			this.reconnectTries = reconnectTries;
			this.reconnectTimeTries = reconnectTimeTries;
			this.enableWakeLock = enableWakeLock;
			this.keepaliveTime = keepaliveTime;
			this.enableFilterApps = enableFilterApps;
			this.enableBypassMode = enableBypassMode;
			this.listAppsFilterApps = listAppsFilterApps;
			this.sizeMtu = sizeMtu;
		}
	}

	/**
	 * Plain constructor used by the Parcel creator; it does no presence checks.
	 */
	public VpnSettings(int reconnectTries, int reconnectTimeTries, boolean enableWakeLock, int keepaliveTime, boolean enableFilterApps, boolean enableBypassMode, List<String> listAppsFilterApps, int sizeMtu) {
		this.reconnectTries = reconnectTries;
		this.reconnectTimeTries = reconnectTimeTries;
		this.enableWakeLock = enableWakeLock;
		this.keepaliveTime = keepaliveTime;
		this.enableFilterApps = enableFilterApps;
		this.enableBypassMode = enableBypassMode;
		this.listAppsFilterApps = listAppsFilterApps;
		this.sizeMtu = sizeMtu;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof VpnSettings)) {
			return false;
		} else {
			VpnSettings settings = (VpnSettings)other;
			if(this.reconnectTries != settings.reconnectTries) {
				return false;
			} else if(this.reconnectTimeTries != settings.reconnectTimeTries) {
				return false;
			} else if(this.enableWakeLock != settings.enableWakeLock) {
				return false;
			} else if(this.keepaliveTime != settings.keepaliveTime) {
				return false;
			} else if(this.enableFilterApps != settings.enableFilterApps) {
				return false;
			} else if(this.enableBypassMode != settings.enableBypassMode) {
				return false;
			} else if(!Intrinsics.areEqual(this.listAppsFilterApps, settings.listAppsFilterApps)) {
				return false;
			} else {
				return this.sizeMtu == settings.sizeMtu;
			}
		}
	}

	/**
	 * Folds the fields in declaration order with multiplier 31, booleans as 1 or 0, over the same
	 * fields equals compares. Example: reconnectTries 3 and reconnectTimeTries 5 give 3*31+5 = 98
	 * before the next multiply; larger values simply wrap in int arithmetic.
	 */
	@Override
	public final int hashCode() {
		int result = this.reconnectTries;
		result = result * 31 + this.reconnectTimeTries;
		result *= 31;
		result = (result + (this.enableWakeLock ? 1 : 0)) * 31 + this.keepaliveTime;
		result *= 31;
		result = result + (this.enableFilterApps ? 1 : 0);
		result *= 31;
		result = result + (this.enableBypassMode ? 1 : 0);
		result *= 31;
		return (result + this.listAppsFilterApps.hashCode()) * 31 + this.sizeMtu;
	}

	@Override
	public final String toString() {
		return "VpnSettings(reconnectTries=" + this.reconnectTries + ", reconnectTimeTries=" + this.reconnectTimeTries + ", enableWakeLock=" + this.enableWakeLock + ", keepaliveTime=" + this.keepaliveTime + ", enableFilterApps=" + this.enableFilterApps + ", enableBypassMode=" + this.enableBypassMode + ", listAppsFilterApps=" + this.listAppsFilterApps + ", sizeMtu=" + this.sizeMtu + ")";
	}

	/**
	 * No file descriptors are written, so 0 reports no special contents.
	 */
	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the contract with CREATOR; adding or reordering a write without the
	 * matching read shifts every later value.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.reconnectTries);
		out.writeInt(this.reconnectTimeTries);
		out.writeInt(this.enableWakeLock ? 1 : 0);
		out.writeInt(this.keepaliveTime);
		out.writeInt(this.enableFilterApps ? 1 : 0);
		out.writeInt(this.enableBypassMode ? 1 : 0);
		out.writeStringList(this.listAppsFilterApps);
		out.writeInt(this.sizeMtu);
	}

	/**
	 * One shared serializer: INSTANCE and descriptor are built once in the static block, with
	 * eight elements whose indices match childSerializers, deserialize and serialize.
	 */
	public static final class $serializer implements GeneratedSerializer {
		public static final VpnSettings.$serializer INSTANCE;
		public static final SerialDescriptor descriptor;

		private $serializer() {
		}

		@Override
		public KSerializer[] childSerializers() {
			// Position in this array must match the element index: slot 6 is a list of strings,
			// the others ints or booleans.
			return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, new ArrayListSerializer<>(StringSerializer.INSTANCE), IntSerializer.INSTANCE};
		}

		@Override
		public VpnSettings deserialize(Decoder decoder) {
			SerialDescriptor descriptor = this.getDescriptor();
			CompositeDecoder input = decoder.beginStructure(descriptor);
			input.decodeSequentially();
			boolean reading = true;
			int reconnectTries = 0;
			int reconnectTimeTries = 0;
			int keepaliveTime = 0;
			int sizeMtu = 0;
			boolean enableWakeLock = false;
			boolean enableFilterApps = false;
			boolean enableBypassMode = false;
			Object listAppsFilterApps = null;
			// seen starts at 0 and gains one bit per element read; locals keep their defaults for
			// absent elements, but the constructor rejects any missing one.
			int seen = 0;

			while(reading) {
				// -1 is the library's end-of-structure marker and stops the loop; any index
				// outside 0 to 7 throws UnknownFieldException. A repeated index overwrites the
				// earlier value and sets the same bit again.
				int index = input.decodeElementIndex(descriptor);
				switch(index) {
				case -1:
					reading = false;
					break;
				case 0:
					reconnectTries = input.decodeIntElement(descriptor, 0);
					seen |= 1;
					break;
				case 1:
					reconnectTimeTries = input.decodeIntElement(descriptor, 1);
					seen |= 2;
					break;
				case 2:
					enableWakeLock = input.decodeBooleanElement(descriptor, 2);
					seen |= 4;
					break;
				case 3:
					keepaliveTime = input.decodeIntElement(descriptor, 3);
					seen |= 8;
					break;
				case 4:
					enableFilterApps = input.decodeBooleanElement(descriptor, 4);
					seen |= 16;
					break;
				case 5:
					enableBypassMode = input.decodeBooleanElement(descriptor, 5);
					seen |= 32;
					break;
				case 6:
					// The list read so far is passed as the old value, so a repeated element
					// reaches the decoder together with the earlier one.
					listAppsFilterApps = input.decodeSerializableElement(descriptor, 6, new ArrayListSerializer<>(StringSerializer.INSTANCE), listAppsFilterApps);
					seen |= 64;
					break;
				case 7:
					sizeMtu = input.decodeIntElement(descriptor, 7);
					seen |= 128;
					break;
				default:
					throw new UnknownFieldException(index);
				}
			}

			// endStructure runs before construction, so a missing field is detected only after the
			// whole structure has been consumed.
			input.endStructure(descriptor);
			return new VpnSettings(seen, reconnectTries, reconnectTimeTries, enableWakeLock, keepaliveTime, enableFilterApps, enableBypassMode, (List)listAppsFilterApps, sizeMtu);
		}

		@Override
		public SerialDescriptor getDescriptor() {
			return descriptor;
		}

		/**
		 * Writes all eight elements every time in index order, so output read back by deserialize
		 * always reaches a mask of 255.
		 */
		public void serialize(Encoder encoder, VpnSettings value) {
			SerialDescriptor descriptor = this.getDescriptor();
			CompositeEncoder output = encoder.beginStructure(descriptor);
			output.encodeIntElement(descriptor, 0, value.reconnectTries);
			output.encodeIntElement(descriptor, 1, value.reconnectTimeTries);
			output.encodeBooleanElement(descriptor, 2, value.enableWakeLock);
			output.encodeIntElement(descriptor, 3, value.keepaliveTime);
			output.encodeBooleanElement(descriptor, 4, value.enableFilterApps);
			output.encodeBooleanElement(descriptor, 5, value.enableBypassMode);
			output.encodeSerializableElement(descriptor, 6, new ArrayListSerializer<>(StringSerializer.INSTANCE), value.listAppsFilterApps);
			output.encodeIntElement(descriptor, 7, value.sizeMtu);
			output.endStructure(descriptor);
		}

		@Override
		public void serialize(Encoder encoder, Object value) {
			serialize(encoder, (VpnSettings)value);
		}

		@Override
		public KSerializer[] typeParametersSerializers() {
			// The class has no type parameters, so there are no serializers to supply.
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}

		static {
			INSTANCE = new VpnSettings.$serializer();
			// The serial name is the fully qualified class name and 8 is the element count; each
			// addElement call takes the next index, so this order must match the indices used
			// above.
			PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evnetec.sksplus.domain.model.VpnSettings", INSTANCE, 8);
			// false marks the element as not optional, which is why decoding requires every one of
			// them.
			serialDescriptor.addElement("reconnectTries", false);
			serialDescriptor.addElement("reconnectTimeTries", false);
			serialDescriptor.addElement("enableWakeLock", false);
			serialDescriptor.addElement("keepaliveTime", false);
			serialDescriptor.addElement("enableFilterApps", false);
			serialDescriptor.addElement("enableBypassMode", false);
			serialDescriptor.addElement("listAppsFilterApps", false);
			serialDescriptor.addElement("sizeMtu", false);
			descriptor = serialDescriptor;
		}
	}

	public static final class Companion {
		/**
		 * Hands out the shared serializer instance rather than building a new one.
		 */
		public final KSerializer serializer() {
			return VpnSettings.$serializer.INSTANCE;
		}
	}
}
