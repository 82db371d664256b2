/*
 * Marker interface joining a typed flow to FlowProducer's collect contract.
 */
package app.flow;

public interface Flow<T> extends FlowProducer {
}
