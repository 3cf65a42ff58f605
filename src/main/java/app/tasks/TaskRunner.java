/*
 * Runs an Identifiable through ordered ChainedTask steps until one of them reports it done.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;

public class TaskRunner {
	
	private List<ChainedTask> tasks;
	
	public TaskRunner() {
		tasks = new ArrayList<ChainedTask>();
	}
	
	public void destroyAll() {
		for (ChainedTask task : tasks) {
			task.destroy();
		}
	}
	
	public void dispatch(Identifiable anObject) {
		for (ChainedTask task : tasks) {
			if (!task.canRun(anObject)) {
				continue;
			}

			task.runWith(anObject);
			// Once a task is done, each task that accepts the object gets onFinished; canRun is
			// asked again after runWith, so the finisher is notified only if it still accepts the
			// object.
			if (task.isDone(anObject)) {
				for (ChainedTask toInvoke : tasks) {
					if (toInvoke.canRun(anObject)) {
						toInvoke.onFinished();
					}
				}

				break;
			}
		}
	}
}
