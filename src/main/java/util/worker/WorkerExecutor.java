/*
 * Declares a way to run a Task and return its result, annotated for worker-thread use.
 */
package util.worker;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface WorkerExecutor {
  interface Task<T> {
    T execute();
  }

  <T> T runOnWorker(Task<T> task);
}
