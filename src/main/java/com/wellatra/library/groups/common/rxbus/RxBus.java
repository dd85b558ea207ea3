/*
 * A process-wide event bus built on RxJava processors. post passes an event through an optional
 * interceptor and then emits it on a publish processor, and register returns a Flowable of that
 * stream filtered by type. postSticky also keeps the latest event of each concrete class, so a
 * sticky subscriber gets the stored events first and then live ones. The static helpers subscribe
 * a callback through AutoDispose with a lifecycle owner and deliver on the main thread or a given
 * scheduler. A single instance comes from an enum holder through getInstance.
 */
package com.wellatra.library.groups.common.rxbus;

import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.autodispose.AutoDispose;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

@SuppressWarnings("unused")
public class RxBus {
    /**
     * Sticky events go to a PublishProcessor for live delivery, and the most recent sticky event
     * of each class is kept in stickyEvents so a new subscriber first gets it, filtered by ofType.
     */
    private final FlowableProcessor<IRxBusEvent> stickyBus = PublishProcessor.create();
    /**
     * Keyed by the event's runtime class, so a second sticky post of the same class replaces the
     * first. ConcurrentHashMap lets posting and subscribing run on different threads.
     */
    private final Map<Class<?>, IRxBusEvent> stickyEvents = new ConcurrentHashMap<>();
    /**
     * Non-sticky stream: a PublishProcessor emits only events posted after a subscriber joins and
     * replays nothing.
     */
    private final FlowableProcessor<IRxBusEvent> bus = PublishProcessor.create();

    /**
     * Checked before each post. Returning true consumes the event, so it is not emitted and, for
     * sticky posts, not stored.
     */
    public interface IRxBusInterceptor {
        boolean post(IRxBusEvent event);

        boolean postSticky(IRxBusEvent event);
    }

    /**
     * Never consumes, so every event goes through to the processors.
     */
    public static class SimpleRxBusInterceptor implements IRxBusInterceptor {

        @Override
        public boolean post(IRxBusEvent event) {
            return false;
        }

        @Override
        public boolean postSticky(IRxBusEvent event) {
            return false;
        }
    }

    /**
     * Static and shared by every caller; null means no interception.
     */
    public static IRxBusInterceptor rxBusInterceptor;

    private RxBus() {
    }

    /**
     * onNext runs synchronously on the posting thread, so subscribers see the event there unless
     * they add observeOn.
     */
    public void post(IRxBusEvent obj) {
        boolean isPost = true;
        if (rxBusInterceptor != null) {
            isPost = !rxBusInterceptor.post(obj);
        }
        if (isPost) {
            bus.onNext(obj);
        }

    }

    public void postSticky(IRxBusEvent obj) {
        boolean isPostSticky = true;
        if (rxBusInterceptor != null) {
            isPostSticky = !rxBusInterceptor.postSticky(obj);
        }
        if (isPostSticky) {
            // The key is obj.getClass(), so a subclass event is stored under its own class and
            // does not replace a stored parent-class event. registerSticky(Parent.class) still
            // receives both, because ofType matches by instanceof.
            stickyEvents.put(obj.getClass(), obj);
            stickyBus.onNext(obj);
        }
    }

    public <T> Flowable<T> register(Class<T> cls) {
        // ofType also passes subclasses of cls. onBackpressureLatest keeps only the newest pending
        // event when a consumer lags behind.
        return bus.ofType(cls).onBackpressureLatest();
    }

    public <T> Flowable<T> registerSticky(Class<T> cls) {
        return stickySource(cls).onBackpressureLatest();
    }

    private <T> Flowable<T> stickySource(final Class<T> cls) {
        // merge joins live sticky events with the stored ones. defer builds the snapshot at
        // subscription time, not when stickySource is called. The ArrayList copy fixes the set of
        // values that the iteration sees.
        return Flowable.merge(stickyBus.ofType(cls), Flowable.defer(new Callable<Flowable<T>>() {
            @Override
            public Flowable<T> call() {
                return Flowable.fromIterable(new ArrayList<>(stickyEvents.values())).ofType(cls);
            }
        }));
    }

    /**
     * The same stream as registerSticky but without onBackpressureLatest, so this method neither
     * buffers nor drops events for a slow consumer.
     */
    public <T> Flowable<T> registerSticky2(Class<T> cls) {
        return stickySource(cls);
    }

    public static <E> Disposable registerCommon(Class<E> cls, IRxBusCallback<E> rxBusCallback) {
        return registerCommonBindLifecycle(cls, null, rxBusCallback);
    }

    public static <E> Disposable registerCommonBindLifecycle(Class<E> cls, LifecycleOwner owner,
                                                             IRxBusCallback<E> rxBusCallback) {
        // The lifecycle binding comes before observeOn, and the callback runs on the main thread.
        // Errors are only printed, and with a null callback events are consumed silently.
        return RxBus.getInstance().register(cls)
                .as(AutoDispose.autoDispose(owner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<E>() {
                    @Override
                    public void accept(E e) throws Exception {
                        if (rxBusCallback != null) {
                            rxBusCallback.receive(e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public static <E> Disposable registerCommonBindLifecycleV2(Class<E> cls, LifecycleOwner owner,
                                                               Scheduler scheduler,
                                                               IRxBusCallback<E> rxBusCallback) {
        // A null scheduler falls back to the main thread, which makes this call equal to
        // registerCommonBindLifecycle.
        if (scheduler == null) {
            scheduler = AndroidSchedulers.mainThread();
        }
        return RxBus.getInstance().register(cls)
                .as(AutoDispose.autoDispose(owner))
                .observeOn(scheduler)
                .subscribe(new Consumer<E>() {
                    @Override
                    public void accept(E e) throws Exception {
                        if (rxBusCallback != null) {
                            rxBusCallback.receive(e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The JVM initializes the enum constant once, on first access, which gives one lazily created
     * RxBus without explicit locking.
     */
    private enum Singleton {
        INSTANCE;

        private RxBus singleton;

        Singleton() {
            singleton = new RxBus();
        }

        public RxBus getInstance() {
            return singleton;
        }
    }

    public static RxBus getInstance() {
        return Singleton.INSTANCE.getInstance();
    }
}
