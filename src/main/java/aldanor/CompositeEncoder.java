/*
 * Declares the writes used inside a structure. Each typed write takes the structure's descriptor
 * and the element's index along with the value, and there are serializer-based writes for nested
 * and nullable values. It also declares a per-element query about defaults and endStructure, which
 * takes the descriptor.
 */
package aldanor;

import ba.g_2;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface CompositeEncoder {
    void encodeByteElement(SerialDescriptor descriptor, int index, byte value);

    void encodeShortElement(SerialDescriptor descriptor, int index, short value);

    void encodeIntElement(SerialDescriptor descriptor, int index, int value);

    void encodeLongElement(SerialDescriptor descriptor, int index, long value);

    void encodeFloatElement(SerialDescriptor descriptor, int index, float value);

    void encodeDoubleElement(SerialDescriptor descriptor, int index, double value);

    void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

    void encodeCharElement(SerialDescriptor descriptor, int index, char value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);

    <T> void encodeSerializableElement(SerialDescriptor serialDescriptor, int index, g_2<? super T> serializer, T value);

    <T> void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, g_2<? super T> serializer, T value);

    /**
     * Answers, per descriptor and index, whether an element that holds its default value is
     * written.
     */
    boolean shouldEncodeElementDefault(SerialDescriptor descriptor, int index);

    void endStructure(SerialDescriptor descriptor);
}
