/*
 * Drives Play in-app updates for an activity. requestAppUpdateInfo creates or reuses an
 * AppUpdateManager and asks for update info. Results from the manager's tasks go on the main
 * thread to an AppUpdateHandler, with mode 0 for this request, 1 for checkForFlexibleUpdate and 2
 * for the update flow started by startUpdate(info, type). As an install-state listener, it
 * unregisters itself once a download finishes and then completes the update. requestAppUpdateInfo
 * must run before the other methods: in them an unset manager throws, which the try blocks catch,
 * but onStateUpdate has no such catch.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import android.widget.LinearLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import nl.galvafen.alraria.common.MainActivity;

public final class AppUpdateHelper implements InstallStateUpdatedListener {

  public AppUpdateHelper(MainActivity activity, LinearLayout container) {

    this.activity = activity;
    this.container = container;
  }

  public final MainActivity activity;
  public final LinearLayout container;
  // Set by a test (e.g. to a FakeAppUpdateManager) before requestAppUpdateInfo() to stand in for the store.
  public AppUpdateManager appUpdateManager;

  public final void requestAppUpdateInfo() {
    try {
      // Keeps a manager that is already set and creates one only when the field is null.
      appUpdateManager =
          appUpdateManager != null ? appUpdateManager : AppUpdateManagerFactory.create(activity);
      if (appUpdateManager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
      // The mode number tells the shared handler type which request a result belongs to: 0 here, 1
      // for the flexible-update check and 2 for the update flow.
      AppUpdateHandler updateHandler = new AppUpdateHandler(this, 0);
      appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateHandler::invoke);
    } catch (Exception e) {
      // update problems are ignored so the app keeps working
    }
  }

  // register() and startUpdate() are the forms in which the activity asks for the update info,
  // checkForUpdate() the form in which it checks for a downloaded flexible update.
  public final void register() {
    requestAppUpdateInfo();
  }

  public final void startUpdate() {
    requestAppUpdateInfo();
  }

  public final void checkForUpdate() {
    checkForFlexibleUpdate();
  }

  /**
   * A null update info does nothing. Errors inside are caught, so the caller never sees them.
   */
  public final void startUpdate(AppUpdateInfo appUpdateInfo, int updateType) {
    if (appUpdateInfo != null) {
      try {
        AppUpdateManager manager = this.appUpdateManager;
        if (manager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
          throw null;
        }
        // both required update options are always set
        byte setOptions = (byte) ((byte) ((byte) (0 | 1) | 2) | 2);
        // setOptions works out to 3: bit 1 for the update type and bit 2 for asset-pack deletion.
        // So the missing-properties exception below is not thrown.
        if (setOptions != 3) {
          StringBuilder missing = new StringBuilder();
          if ((setOptions & 1) == 0) {
            missing.append(" appUpdateType");
          }
          if ((setOptions & 2) == 0) {
            missing.append(" allowAssetPackDeletion");
          }
          throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
        }
        // Starts the update flow from the activity with the requested update type and asset-pack
        // deletion allowed. The task's Integer result goes to the handler as mode 2.
        Task<Integer> updateResultTask =
            manager.startUpdateFlow(
                appUpdateInfo, activity, AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(true).build());
        AppUpdateHandler updateHandler = new AppUpdateHandler(this, 2);
        updateResultTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateHandler::invoke);
      } catch (Exception e) {
        // update problems are ignored so the app keeps working
      }
    }
  }

  public final void checkForFlexibleUpdate() {
    try {
      AppUpdateManager manager = this.appUpdateManager;
      if (manager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      Task<AppUpdateInfo> appUpdateInfoTask = manager.getAppUpdateInfo();
      AppUpdateHandler updateHandler = new AppUpdateHandler(this, 1);
      appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateHandler::invoke);
    } catch (Exception e) {
      // update problems are ignored so the app keeps working
    }
  }

  @Override
  public final void onStateUpdate(InstallState installState) {
    // Only the DOWNLOADED status acts. Every other install status is ignored.
    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
      //InstallStatus.DOWNLOADED
      AppUpdateManager manager = this.appUpdateManager;
      if (manager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      // The listener is removed under the manager's lock before completeUpdate, so no further
      // state updates reach this object once completion starts.
      synchronized (manager) {
        manager.unregisterListener(this);
      }
      manager = this.appUpdateManager;
      if (manager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      // completes the downloaded update
      manager.completeUpdate();
    }
  }
}
