// Stand-in for the analytics service's typed (predefined) event base: subclasses name their
// event type. Its no-arg constructor is the implicit default one.
package unnamed;

public abstract class TypedEvent<T extends TypedEvent> {
    abstract String getType();
}
