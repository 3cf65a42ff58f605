package app.tasks;

/** An object that TaskRunner offers to its tasks; each task tells by its class what it takes. */
public interface Identifiable {
}
