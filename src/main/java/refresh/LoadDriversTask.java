package refresh;

import app.model.DriverListScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result callback of a pull-to-refresh download: once the results update has been handled, the
 * screen fetches its data again so it shows the stored results.
 */
public final class LoadDriversTask implements Function1<Object, Object> {
    public final DriverListScreen screen;
    public final int nID;
    public final int nYear;

    public LoadDriversTask(DriverListScreen screen, int nID, int nYear) {
        this.screen = screen;
        this.nID = nID;
        this.nYear = nYear;
    }

    /**
     * The update status is never read, so the screen reloads the same driver list whatever the
     * download reported.
     */
    @Override
    public Object invoke(Object updateStatus) {
        screen.fetchData(nID, nYear);
        return Unit.INSTANCE;
    }
}
