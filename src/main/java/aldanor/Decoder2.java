/*
 * Declares the read side of element-wise decoding. It covers a not-null mark, typed element reads
 * keyed by descriptor and index, serializer-based reads that may take a previous value, and
 * collection size and next element index. It also declares endStructure and access to the c_2
 * returned by getSerializersModule.
 */
package aldanor;

import ba.a_2;

import ha.c_2;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Decoder2 {
    boolean decodeNotNullMark();
    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    byte decodeByteElement(SerialDescriptor descriptor, int index);

    short decodeShortElement(SerialDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    long decodeLongElement(SerialDescriptor descriptor, int index);

    float decodeFloatElement(SerialDescriptor descriptor, int index);

    double decodeDoubleElement(SerialDescriptor descriptor, int index);

    char decodeCharElement(SerialDescriptor descriptor, int index);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    final class DecoderDefaults {
        /**
         * Forwards descriptor, index and strategy to decoder.decodeSerializableValue and always
         * passes null as previousValue; obj, mask and marker are not passed on.
         */
        public static Object decodeSerializableValue(Decoder2 decoder, SerialDescriptor descriptor, int index, a_2 deserializationStrategy, Object obj, int mask, Object marker) {
            return decoder.decodeSerializableValue(descriptor, index, deserializationStrategy, null);
        }
    }

    <T> T decodeSerializableValue(SerialDescriptor serialDescriptor, int index, a_2<T> deserializer, T previousValue);

    <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, a_2<T> deserializationStrategy, T obj);
    void endStructure(SerialDescriptor descriptor);

    c_2 getSerializersModule();

    int decodeCollectionSize(SerialDescriptor descriptor);

    int decodeElementIndex(SerialDescriptor descriptor);
}
