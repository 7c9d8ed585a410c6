// Stand-in for AndroidX lifecycle-process's ProcessLifecycleOwner (served only as an AAR): the
// lifecycle of the whole process, driven by the activities' lifecycles.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ON_CREATE once; ON_START and ON_RESUME when the first activity starts or resumes; ON_PAUSE and
 * ON_STOP when the last one pauses or stops.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
	private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
	private final ProcessLifecycle lifecycle = new ProcessLifecycle();
	private Application application;
	private int started;
	private int resumed;

	public static LifecycleOwner get() {
		// Attaches lazily from ActivityThread's current application, whereas the real class is set
		// up at process start. A new application clears every observer.
		INSTANCE.attach();
		return INSTANCE;
	}

	@Override
	public Lifecycle getLifecycle() {
		return lifecycle;
	}

	private synchronized void attach() {
		Application current;
		try {
			current = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		if (current == null || current == application) {
			return;
		}
		application = current;
		started = resumed = 0;
		lifecycle.reset();
		lifecycle.dispatch(Lifecycle.Event.ON_CREATE);
		current.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity activity, Bundle bundle) { }
			@Override public void onActivityStarted(Activity activity) {
				if (started++ == 0) lifecycle.dispatch(Lifecycle.Event.ON_START);
			}
			@Override public void onActivityResumed(Activity activity) {
				if (resumed++ == 0) lifecycle.dispatch(Lifecycle.Event.ON_RESUME);
			}
			@Override public void onActivityPaused(Activity activity) {
				// ON_PAUSE and ON_STOP go out as soon as the count reaches zero. The real class
				// waits about 700 ms first, so an activity recreated for a configuration change
				// dispatches neither.
				if (resumed > 0 && --resumed == 0) lifecycle.dispatch(Lifecycle.Event.ON_PAUSE);
			}
			@Override public void onActivityStopped(Activity activity) {
				if (started > 0 && --started == 0) lifecycle.dispatch(Lifecycle.Event.ON_STOP);
			}
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
			@Override public void onActivityDestroyed(Activity activity) { }
		});
	}

	private final class ProcessLifecycle extends Lifecycle {
		private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
		private State state = State.INITIALIZED;

		synchronized void reset() {
			observers.clear();
			state = State.INITIALIZED;
		}

		synchronized void dispatch(Event event) {
			state = event.getTargetState();
			for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
				observer.onStateChanged(ProcessLifecycleOwner.this, event);
			}
		}

		@Override
		public synchronized void addObserver(LifecycleObserver observer) {
			LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
			observers.put(observer, eventObserver);
			if (state.isAtLeast(State.CREATED)) {
				eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
			}
			if (state.isAtLeast(State.STARTED)) {
				eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
			}
			if (state.isAtLeast(State.RESUMED)) {
				eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_RESUME);
			}
		}

		@Override
		public synchronized void removeObserver(LifecycleObserver observer) {
			observers.remove(observer);
		}

		@Override
		public synchronized State getCurrentState() {
			return state;
		}
	}
}
