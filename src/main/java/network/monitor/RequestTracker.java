/*
 * Tracks Glide requests for one owner and starts, pauses, restarts or clears them as a group.
 * Every request passed to runRequest joins the weak set; while the tracker is paused, the request
 * is cleared and parked in the pending list instead of being begun. The pause methods set the flag
 * and park requests. resumeRequests clears the flag, begins each request that is neither complete
 * nor running, and empties the pending list.
 */
package network.monitor;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
    // Weakly held, so requests that are no longer referenced elsewhere can be garbage collected.
    private final Set<Request> requests =
        Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    // Requests that have not completed and are queued to be run again. They are held strongly
    // here until they are cleared or restarted.
    // 还没有完成的请求集合，对于需要重新执行的请求，移动到这个集合当中
    private final List<Request> pendingRequests = new ArrayList<>();
    // 当前请求Tracker是否处于暂停状态
    private boolean paused;

    public void runRequest(@NonNull Request request) {
        requests.add(request);
        if (!paused) {
            request.begin();
        } else {
            // 如果当前Tracker处于暂停状态，则把请求添加到重试列表当中
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    public boolean removeRequest(@Nullable Request request) {
        if (request == null) {
            // A null request is reported as removed.
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    public void clearRequests() {
        // Loops walk a snapshot because removeRequest deletes from the same set during iteration.
        for (Request request : Util.getSnapshot(requests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    public void pauseAllRequests() {
        paused = true;
        for (Request request : Util.getSnapshot(requests)) {
            // Unlike pauseRunningRequests, this also clears finished requests, and keeps them
            // pending until resume begins them again.
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    public void pauseRunningRequests() {
        paused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning()) {
                // Running requests are paused rather than cleared, and completed ones are left as
                // they are.
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    public void restartRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            // Only unfinished, uncleared requests are restarted, and each is cleared before begin
            // is called.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    pendingRequests.add(request);
                }
            }
        }
    }

    public void resumeRequests() {
        paused = false;
        for (Request request : Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        // Every pending request is also in the weak set, so the loop above has already begun it
        // and the list can simply be emptied.
        pendingRequests.clear();
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
    }
}
