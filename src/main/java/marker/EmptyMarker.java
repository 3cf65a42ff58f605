/*
 * Identifiable with no state, for a marker that carries no data.
 */
package marker;

import app.tasks.Identifiable;

public class EmptyMarker implements Identifiable {
}
