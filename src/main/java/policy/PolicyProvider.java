/*
 * Creates a Policy for a source.Request, given an addOaid flag.
 */
package policy;

public interface PolicyProvider<R> {
    Policy<R> create(source.Request request, boolean addOaid);
}
