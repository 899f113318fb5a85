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

/**
 * One class serves four providers; the variant chosen at construction decides which qualifier is
 * used to look up the Executor that gets wrapped.
 */
public final class ExecutorProvider implements ComponentFactory {
    public final int variant;
    public static final ExecutorProvider defaultExecutor = new ExecutorProvider(0);
    public static final ExecutorProvider ioExecutor = new ExecutorProvider(1);
    public static final ExecutorProvider uiExecutor = new ExecutorProvider(2);
    public static final ExecutorProvider lightweightExecutor = new ExecutorProvider(3);

    public ExecutorProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object create(ComponentContainer c) {
        // Variants 0 to 2 map to fixed qualifiers; any other value, including 3, falls through to
        // the UiThread qualifier.
        switch (this.variant) {
            case 0:
                Object c2 = c.get(new Qualified(Background.class, Executor.class));
                // The lookup result is checked before the cast, so a missing binding fails here
                // rather than inside the dispatcher.
                Intrinsics.checkNotNullExpressionValue(c2, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) c2;
                return ExecutorsKt.from(executor);
            case 1:
                Object c3 = c.get(new Qualified(Lightweight.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(c3, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor2 = (Executor) c3;
                return ExecutorsKt.from(executor2);
            case 2:
                Object c4 = c.get(new Qualified(Blocking.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(c4, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor3 = (Executor) c4;
                return ExecutorsKt.from(executor3);
            default:
                Object c5 = c.get(new Qualified(UiThread.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(c5, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor4 = (Executor) c5;
                return ExecutorsKt.from(executor4);
        }
    }
}
