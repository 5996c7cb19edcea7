/*
 * Relays start, stop and destroy events to each target in the listeners set by calling the
 * same-named method on it. The set is backed by a WeakHashMap, so a target with no other strong
 * reference can drop out without being removed explicitly.
 */
package lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import t4.Target;

import w4.CollectionUtils;

public final class LifecycleDelegate implements LifecycleAware {
    public final Set<Target<?>> listeners = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onDestroy() {
        for (Target<?> target : CollectionUtils.snapshot(listeners)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> target : CollectionUtils.snapshot(listeners)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : CollectionUtils.snapshot(listeners)) {
            target.onStop();
        }
    }
}
