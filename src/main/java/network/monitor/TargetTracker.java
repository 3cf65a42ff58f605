package network.monitor;

import androidx.annotation.NonNull;

import target.Target;
import common.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forwards lifecycle events to every tracked target. Targets are held weakly and drop out once
 * nothing else references them.
 */
public final class TargetTracker implements LifecycleListener {
    // Target对象的集合
    private final Set<Target<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onDestroy() {
        // Iterating a snapshot keeps the loop valid if the set changes during a callback.
        for (Target<?> target : Util.snapshot(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> target : Util.snapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.snapshot(targets)) {
            target.onStop();
        }
    }

    public void clearTargets() {
        targets.clear();
    }

    @NonNull
    public List<Target<?>> getTargets() {
        return Util.snapshot(targets);
    }

    public void addTarget(@NonNull Target<?> target) {
        targets.add(target);
    }

    public void removeTarget(@NonNull Target<?> target) {
        targets.remove(target);
    }
}
