/*
 * A step that TaskRunner checks, runs and notifies for an Identifiable.
 */
package app.tasks;

public interface ChainedTask {
	void runWith(Identifiable anObject);

	boolean isDone(Identifiable anObject);

	boolean canRun(Identifiable anObject);

	void destroy();

	void onFinished();
}
