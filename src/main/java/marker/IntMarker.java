/*
 * Identifiable holding one package-visible int that is set at construction.
 */
package marker;

import app.tasks.Identifiable;

public class IntMarker implements Identifiable {
    int value;

    public IntMarker(int value) {
        this.value = value;
    }
}
