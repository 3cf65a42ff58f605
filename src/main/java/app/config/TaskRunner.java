/*
 * Base for classes that either run work on one pool of three threads, shared by every subclass
 * instance, or post it to the main thread. Each instance keeps its own list of pending futures,
 * and a listener removes each future when its task completes.
 */
package app.config;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.MainThread;

public abstract class TaskRunner {

  private static final ListeningExecutorService EXECUTOR =
      MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(3));

  private final List<Future> futures =
      Collections.synchronizedList(new ArrayList<>());

  private Logger LOG = LoggerFactory.getLogger(getClass());

  private void onFutureDone(ListenableFuture<?> future) {
    if (future.isDone()) {
      futures.remove(future);
      logDebug("runOnManagerThread(): complete ; mFutures size = {}", futures.size());
    }
  }

  protected void runOnManagerThread(Runnable runnable) {
    ListeningExecutorService executor = EXECUTOR;
    ListenableFuture<?> future = executor.submit(runnable);
    // Added before the listener is attached, because a task that has already finished runs the
    // listener at once, and the listener must find the future in the list to remove it.
    futures.add(future);
    future.addListener(() -> onFutureDone(future), executor);
    logDebug("runOnManagerThread(): add ; mFutures size = {}", futures.size());
  }

  private void logDebug(String s, Object... objects) {
    LOG.debug(s, objects);
  }

  protected void runOnMainThread(Runnable runnable) {
    MainThread.post(runnable);
  }

}
