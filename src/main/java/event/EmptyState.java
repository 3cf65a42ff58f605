/*
 * Stateless marker type whose instances carry no data, only their type.
 */
package event;

public class EmptyState {

}
