/*
 * Implements the element-wise writes of CompositeEncoder on top of single-value writes that
 * subclasses supply. Each typed element method passes the descriptor, and for strings the value
 * too, to a0_2.g, calls encodeElement with the descriptor and index, and then hands the value to
 * the matching single-value writer. Chars go out as strings, and serializable elements go through
 * o. Subclasses provide encodeElement, the eight primitive and string writers, and o.
 */
package aldanor;

import ba.g_2;

import f3.a0_2;

import ga.z_2;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public abstract class AbstractEncoder implements Encoder, CompositeEncoder {
  /**
   * Builds the composite encoder by casting this to z_2 and calling its a method with the
   * descriptor; count is not passed on.
   */
  @Override
  public CompositeEncoder i(SerialDescriptor serialDescriptor, int count) {
    a0_2.g(this, "this");
    a0_2.g(serialDescriptor, "descriptor");
    return ((z_2) this).a(serialDescriptor);
  }

  /**
   * Does nothing beyond passing this to a0_2.g.
   */
  @Override
  public void x() {
    a0_2.g(this, "this");
  }

  /**
   * The single-value writers below are the only places element values reach the output, so they
   * define the encoding of every element method here.
   */
  @Override
  public abstract void encodeBoolean(boolean value);

  @Override
  public abstract void encodeByte(byte value);

  @Override
  public abstract void encodeShort(short value);

  @Override
  public abstract void encodeInt(int value);

  @Override
  public abstract void encodeLong(long value);

  @Override
  public abstract void encodeFloat(float value);

  @Override
  public abstract void encodeDouble(double value);

  @Override
  public abstract void encodeString(String value);

  // Each element method marks the element, then always writes its value.
  @Override
  public final void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    encodeBoolean(value);
  }

  @Override
  public final void encodeByteElement(SerialDescriptor descriptor, int index, byte b) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    encodeByte(b);
  }

  @Override
  public final void encodeShortElement(SerialDescriptor descriptor, int index, short value) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    encodeShort(value);
  }

  @Override
  public final void encodeIntElement(SerialDescriptor descriptor, int index, int value) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    encodeInt(value);
  }

  @Override
  public final void encodeLongElement(SerialDescriptor descriptor, int index, long value) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    encodeLong(value);
  }

  @Override
  public final void encodeFloatElement(SerialDescriptor descriptor, int index, float value) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    encodeFloat(value);
  }

  @Override
  public final void encodeDoubleElement(SerialDescriptor descriptor, int index, double value) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    encodeDouble(value);
  }

  /**
   * A char is written as a one-character String through the z_2 view of this, e.g. 'x' becomes
   * "x", so char elements share the string encoding.
   */
  @Override
  public final void encodeCharElement(SerialDescriptor descriptor, int index, char value) {
    a0_2.g(descriptor, "descriptor");
    encodeElement(descriptor, index);
    ((z_2) this).encodeString(String.valueOf(value));
  }

  @Override
  public final void encodeStringElement(SerialDescriptor descriptor, int index, String value) {
    a0_2.g(descriptor, "descriptor");
    a0_2.g(value, "value");
    encodeElement(descriptor, index);
    encodeString(value);
  }

  /**
   * Writes one value with the given strategy; encodeSerializableElement calls it after
   * encodeElement for the element.
   */
  @Override
  public abstract <T> void o(g_2<? super T> serializationStrategy, T value);

  @Override
  public <T> void encodeSerializableElement(SerialDescriptor descriptor, int index, g_2<? super T> serializer, T value) {
    a0_2.g(descriptor, "descriptor");
    a0_2.g(serializer, "serializer");
    encodeElement(descriptor, index);
    o(serializer, value);
  }

  /**
   * Called with the structure's descriptor and the element's index before each element's value;
   * the element methods here do not branch on the boolean it returns.
   */
  public abstract boolean encodeElement(SerialDescriptor descriptor, int index);
}
