package app.di;

import L1.a_2;
import L1.b_2;
import L1.c_2;
import L1.d_2;

import M1.e_2;
import M1.s_2;

import N2.f_2;

import V2.K_2;

import java.util.concurrent.Executor;

/**
 * One class serves four providers; the variant chosen at construction decides which qualifier is
 * used to look up the Executor that gets wrapped.
 */
public final class ExecutorProvider implements e_2 {
    public final int variant;
    public static final ExecutorProvider defaultExecutor = new ExecutorProvider(0);
    public static final ExecutorProvider ioExecutor = new ExecutorProvider(1);
    public static final ExecutorProvider uiExecutor = new ExecutorProvider(2);
    public static final ExecutorProvider lightweightExecutor = new ExecutorProvider(3);

    public ExecutorProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object g(A0.a_2 c) {
        // Variants 0 to 2 map to fixed qualifiers; any other value, including 3, falls through to
        // the d_2 qualifier.
        switch (this.variant) {
            case 0:
                Object c2 = c.c(new s_2(a_2.class, Executor.class));
                // The lookup result is checked before the cast, so a missing binding fails here
                // rather than inside K_2.
                f_2.d(c2, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) c2;
                return new K_2(executor);
            case 1:
                Object c3 = c.c(new s_2(c_2.class, Executor.class));
                f_2.d(c3, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor2 = (Executor) c3;
                return new K_2(executor2);
            case 2:
                Object c4 = c.c(new s_2(b_2.class, Executor.class));
                f_2.d(c4, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor3 = (Executor) c4;
                return new K_2(executor3);
            default:
                Object c5 = c.c(new s_2(d_2.class, Executor.class));
                f_2.d(c5, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor4 = (Executor) c5;
                return new K_2(executor4);
        }
    }
}
