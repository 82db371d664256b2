/*
 * Holds two string arrays and a byte array, with equals, hashCode and toString all based on array
 * contents rather than identity. Two instances with equal array contents are therefore equal and
 * hash alike.
 */
package com.trilead.ssh2.crypto;

public class PEMStructure
 {
	public String[] dekInfo;
	public String[] procType;

	public byte[] data;

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		final PEMStructure that = (PEMStructure) o;
		return java.util.Arrays.equals(dekInfo, that.dekInfo) && java.util.Arrays.equals(procType, that.procType) && java.util.Arrays.equals(data, that.data);
	}

	@Override
	public int hashCode() {
		// pemType is fixed at 0
		int result = java.util.Objects.hash(0);
		// The hash starts from Objects.hash(0), which is 31, then folds in each array's content
		// hash.
		result = 31 * result + java.util.Arrays.hashCode(dekInfo);
		result = 31 * result + java.util.Arrays.hashCode(procType);
		result = 31 * result + java.util.Arrays.hashCode(data);
		return result;
	}

	@Override
	public String toString() {
		// The data bytes are never printed, only their length.
		return "PEMStructure{" +
				"pemType=0" +
				", dekInfo=" + java.util.Arrays.toString(dekInfo) +
				", procType=" + java.util.Arrays.toString(procType) +
				", data=[hidden]" +
				", data.length=" + data.length +
				'}';
	}
}
