package app.tasks;

/**
 * An object that TaskRunner hands to its tasks; markers are told apart by identity.
 */
public interface Identifiable {
}
