/*
 * Timer task that stops a refresh spinner, posting the change to the view's UI thread because
 * Timer runs tasks on its own background thread.
 */
package app.race;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {
   public final SwipeRefreshLayout layout;

   public RefreshTimerTask(SwipeRefreshLayout swipeRefreshLayout) {
      layout = swipeRefreshLayout;
   }

   @Override
   public final void run() {
      layout.post(() -> layout.setRefreshing(false));
   }
}
