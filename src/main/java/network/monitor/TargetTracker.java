/*
 * Keeps a weakly held set of Glide targets and relays the start, stop and destroy callbacks it
 * receives to each of them. Each loop, and getTargets, works on a snapshot, so a target can add or
 * remove targets while it is being notified. clearTargets only forgets the targets and sends them
 * no callback.
 */
package network.monitor;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class TargetTracker implements LifecycleListener {
    // Target对象的集合
    private final Set<Target<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onDestroy() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }

    public void clearTargets() {
        targets.clear();
    }

    @NonNull
    public List<Target<?>> getTargets() {
        return Util.getSnapshot(targets);
    }

    public void addTarget(@NonNull Target<?> target) {
        targets.add(target);
    }

    public void removeTarget(@NonNull Target<?> target) {
        targets.remove(target);
    }
}
