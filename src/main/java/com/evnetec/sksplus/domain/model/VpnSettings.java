package com.evnetec.sksplus.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import i8.a_2;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import parcel.ModelParcelCreator;

import t9.d_2;
import t9.f0_2;
import t9.g1_2;
import t9.g_2;
import t9.t0_2;
import t9.v0_2;
import t9.y_2;

import v7.e_2;

/**
 * Immutable VPN settings that travel both as a Parcel and through kotlinx serialization; the two
 * formats must list fields in the same order.
 */
public final class VpnSettings implements Parcelable {
	public static final Creator<VpnSettings> CREATOR = new ModelParcelCreator(2);

	public final int reconnectTries;
	public final int reconnectTimeTries;
	public final boolean enableWakeLock;
	public final int keepaliveTime;
	public final boolean enableFilterApps;
	public final boolean enableBypassMode;
	public final List<String> listAppsFilterApps;
	public final int sizeMtu;

	/**
	 * Serializer-only constructor: seen carries one bit per field, and all eight bits (255) must
	 * be set, otherwise a missing-field error is raised before any field is assigned.
	 */
	public VpnSettings(int seen, int reconnectTries, int reconnectTimeTries, boolean enableWakeLock, int keepaliveTime, boolean enableFilterApps, boolean enableBypassMode, List listAppsFilterApps, int sizeMtu) {
		if((seen & 255) != 255) {
			e_2.C(seen, 255, VpnSettings.$serializer.INSTANCE.getDescriptor());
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
			} else if(!a_2.a(this.listAppsFilterApps, settings.listAppsFilterApps)) {
				return false;
			} else {
				return this.sizeMtu == settings.sizeMtu;
			}
		}
	}

	@Override
	public final int hashCode() {
		// Standard 31-multiplier hash over every field in declaration order, with booleans as 1 or
		// 0; it throws if the filter-app list is null, although equals accepts null.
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

	@Override
	public final int describeContents() {
		return 0;
	}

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

	public static final class $serializer implements y_2 {
		public static final VpnSettings.$serializer INSTANCE;
		public static final SerialDescriptor descriptor;

		private $serializer() {
		}

		@Override
		public KSerializer[] childSerializers() {
			// Entries are indexed like the descriptor fields 0 to 7: ints, booleans, then a list
			// of strings.
			return new KSerializer[]{f0_2.a, f0_2.a, g_2.a, f0_2.a, g_2.a, g_2.a, new d_2(g1_2.a, 0), f0_2.a};
		}

		@Override
		public VpnSettings deserialize(Decoder decoder) {
			SerialDescriptor descriptor = this.getDescriptor();
			s9.a_2 input = decoder.a(descriptor);
			input.z();
			boolean reading = true;
			int reconnectTries = 0;
			int reconnectTimeTries = 0;
			int keepaliveTime = 0;
			int sizeMtu = 0;
			boolean enableWakeLock = false;
			boolean enableFilterApps = false;
			boolean enableBypassMode = false;
			Object listAppsFilterApps = null;
			// Each decoded field sets its own bit (field i sets 1 << i), so the constructor can
			// tell which fields were absent.
			int seen = 0;

			while(reading) {
				int index = input.y(descriptor);
				switch(index) {
				// -1 means the decoder has no more elements.
				case -1:
					reading = false;
					break;
				case 0:
					reconnectTries = input.n(descriptor, 0);
					seen |= 1;
					break;
				case 1:
					reconnectTimeTries = input.n(descriptor, 1);
					seen |= 2;
					break;
				case 2:
					enableWakeLock = input.h(descriptor, 2);
					seen |= 4;
					break;
				case 3:
					keepaliveTime = input.n(descriptor, 3);
					seen |= 8;
					break;
				case 4:
					enableFilterApps = input.h(descriptor, 4);
					seen |= 16;
					break;
				case 5:
					enableBypassMode = input.h(descriptor, 5);
					seen |= 32;
					break;
				case 6:
					// The previous value is passed in so a repeated list entry can be merged
					// rather than dropped.
					listAppsFilterApps = input.F(descriptor, 6, new d_2(g1_2.a, 0), listAppsFilterApps);
					seen |= 64;
					break;
				case 7:
					sizeMtu = input.n(descriptor, 7);
					seen |= 128;
					break;
				default:
					// An index outside 0 to 7 is an unknown field and stops decoding.
					throw new q9.g_2(index);
				}
			}

			input.H(descriptor);
			return new VpnSettings(seen, reconnectTries, reconnectTimeTries, enableWakeLock, keepaliveTime, enableFilterApps, enableBypassMode, (List)listAppsFilterApps, sizeMtu);
		}

		@Override
		public SerialDescriptor getDescriptor() {
			return descriptor;
		}

		public void serialize(Encoder encoder, VpnSettings value) {
			SerialDescriptor descriptor = this.getDescriptor();
			v9.y_2 output = encoder.a(descriptor);
			output.t(0, value.reconnectTries, descriptor);
			output.t(1, value.reconnectTimeTries, descriptor);
			output.r(descriptor, 2, value.enableWakeLock);
			output.t(3, value.keepaliveTime, descriptor);
			output.r(descriptor, 4, value.enableFilterApps);
			output.r(descriptor, 5, value.enableBypassMode);
			output.v(descriptor, 6, new d_2(g1_2.a, 0), value.listAppsFilterApps);
			output.t(7, value.sizeMtu, descriptor);
			output.x(descriptor);
		}

		@Override
		public void serialize(Encoder encoder, Object value) {
			serialize(encoder, (VpnSettings)value);
		}

		@Override
		public KSerializer[] typeParametersSerializers() {
			return t0_2.b;
		}

		static {
			INSTANCE = new VpnSettings.$serializer();
			// Eight fields, all marked as required (false), so every one must be present in the
			// input.
			v0_2 serialDescriptor = new v0_2("com.evnetec.sksplus.domain.model.VpnSettings", INSTANCE, 8);
			serialDescriptor.m("reconnectTries", false);
			serialDescriptor.m("reconnectTimeTries", false);
			serialDescriptor.m("enableWakeLock", false);
			serialDescriptor.m("keepaliveTime", false);
			serialDescriptor.m("enableFilterApps", false);
			serialDescriptor.m("enableBypassMode", false);
			serialDescriptor.m("listAppsFilterApps", false);
			serialDescriptor.m("sizeMtu", false);
			descriptor = serialDescriptor;
		}
	}

	public static final class Companion {
		public final KSerializer serializer() {
			return VpnSettings.$serializer.INSTANCE;
		}
	}
}
