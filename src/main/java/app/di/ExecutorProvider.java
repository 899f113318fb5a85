/*
 * Builds Kotlin coroutine dispatchers for Firebase components. Each instance looks up the executor
 * bound under one Firebase concurrency qualifier and wraps it with ExecutorsKt.from. The four
 * static instances cover Background, Lightweight, Blocking and UiThread. The component container
 * calls create with itself to obtain the dispatcher.
 */
package app.di;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements ComponentFactory {
    /**
     * Fixed per instance; the four constants below use the values 0 to 3.
     */
    public final int variant;
    /**
     * Each instance holds only variant, so one shared instance can serve every call.
     */
    public static final ExecutorProvider backgroundExecutor = new ExecutorProvider(0);
    public static final ExecutorProvider lightweightExecutor = new ExecutorProvider(1);
    public static final ExecutorProvider blockingExecutor = new ExecutorProvider(2);
    public static final ExecutorProvider uiThreadExecutor = new ExecutorProvider(3);

    public ExecutorProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object create(ComponentContainer c) {
        // Variants 0 to 2 map to fixed qualifiers; any other value, including 3, falls through to
        // the UiThread qualifier.
        switch (this.variant) {
            case 0:
                Object background = c.get(new Qualified(Background.class, Executor.class));
                // The lookup result is checked before the cast, so a missing binding fails here
                // rather than inside the dispatcher.
                Intrinsics.checkNotNullExpressionValue(background, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) background;
                // ExecutorsKt.from wraps the executor as a CoroutineDispatcher without creating
                // threads, so tasks run on the executor's own threads.
                return ExecutorsKt.from(executor);
            case 1:
                Object lightweight = c.get(new Qualified(Lightweight.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(lightweight, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor2 = (Executor) lightweight;
                return ExecutorsKt.from(executor2);
            case 2:
                Object blocking = c.get(new Qualified(Blocking.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(blocking, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor3 = (Executor) blocking;
                return ExecutorsKt.from(executor3);
            default:
                Object uiThread = c.get(new Qualified(UiThread.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(uiThread, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor4 = (Executor) uiThread;
                return ExecutorsKt.from(executor4);
        }
    }
}
