package cn.tornenex.login;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Ends a stream when the screen's lifecycle reaches a given step.
 */
public class RxLifecycleUtils {
    // the step that closes each step: CREATE -> DESTROY, START -> STOP, RESUME -> PAUSE, PAUSE -> STOP, STOP -> DESTROY
    private static final LifeEvent[] END = {LifeEvent.DESTROY, LifeEvent.STOP, LifeEvent.PAUSE,
            LifeEvent.STOP, LifeEvent.DESTROY, LifeEvent.DESTROY};

    public static <T> ObservableTransformer<T, T> bindUntilEvent(final Observable<LifeEvent> lifecycle, final LifeEvent event) {
        return upstream -> upstream.takeUntil(lifecycle.filter(e -> e == event));
    }

    /** Ends the stream at the step that closes the lifecycle's current step. */
    public static <T> ObservableTransformer<T, T> bindLifecycle(final Observable<LifeEvent> lifecycle) {
        return upstream -> upstream.takeUntil(lifecycle.take(1)
                .flatMap(current -> lifecycle.filter(e -> e == END[current.ordinal()])));
    }
}
