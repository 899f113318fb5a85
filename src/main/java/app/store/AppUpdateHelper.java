package app.store;

import N2.Intrinsics;
import X0.j_2;
import X0.q_2;
import android.util.Log;
import android.widget.LinearLayout;
import com.google.android.play.core.install.zza;
import nl.galvafen.alraria.common.MainActivity;

public final class AppUpdateHelper {

  public AppUpdateHelper(MainActivity activity, LinearLayout container) {

    this.activity = activity;
    this.container = container;
  }

  public final MainActivity activity;
  public final LinearLayout container;
  public C1.f_2 appUpdateManager;

  public final void requestAppUpdateInfo() {
    try {
      appUpdateManager =
          C1.b_2.k(activity);
      if (appUpdateManager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      q_2 getTask = appUpdateManager.a();
      AppUpdateHandler updateHandler = new AppUpdateHandler(this, 0);
      getTask.d(j_2.a, new D0.g(9, updateHandler));
    } catch (Exception e) {
      // update problems are ignored so the app keeps working
    }
  }

  public final void startUpdate(C1.a_2 appUpdateInfo, int updateType) {
    if (appUpdateInfo != null) {
      try {
        C1.f_2 manager = this.appUpdateManager;
        if (manager == null) {
          Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
          throw null;
        }
        // both required update options are always set
        byte setOptions = (byte) ((byte) ((byte) (0 | 1) | 2) | 2);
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
        q_2 updateResultTask =
            manager.b(
                appUpdateInfo, activity, new C1.o_2(updateType, true));
        AppUpdateHandler updateHandler = new AppUpdateHandler(this, 2);
        updateResultTask.d(j_2.a, new D0.g(11, updateHandler));
      } catch (Exception e) {
        // update problems are ignored so the app keeps working
      }
    }
  }

  public final void checkForFlexibleUpdate() {
    try {
      C1.f_2 manager = this.appUpdateManager;
      if (manager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      q_2 appUpdateInfoTask = manager.a();
      AppUpdateHandler updateHandler = new AppUpdateHandler(this, 1);
      appUpdateInfoTask.d(j_2.a, new D0.g(10, updateHandler));
    } catch (Exception e) {
      // update problems are ignored so the app keeps working
    }
  }

  public final void onInstallStateUpdated(zza installState) {
    if (installState.a == 11) {
      //InstallStatus.DOWNLOADED
      C1.f_2 manager = this.appUpdateManager;
      if (manager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      synchronized (manager) {
        manager.b.b(this);
      }
      manager = this.appUpdateManager;
      if (manager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
      }
      String safeInstallPackageName = manager.c.getPackageName();
      // completes the downloaded update
      C1.m_2 updateContext = manager.a;
      D1.s_2 updateService = updateContext.a;
      if (updateService == null) {
        Object[] errorArgs = new Object[]{-9};
        D1.m_2 logger = C1.m_2.e;
        if (Log.isLoggable("PlayCore", 6)) {
          Log.e(
              "PlayCore", D1.m_2.f(logger.h, "onError(%d)", errorArgs));
        }

        E1.a_2 installException = new E1.a_2(-9);
        C1.b_2.n(installException);
      } else {
        Object[] logArgs = new Object[]{safeInstallPackageName};
        C1.m_2.e.e("completeUpdate(%s)", logArgs);
        X0.i_2 taskSource = new X0.i_2();
        C1.i_2 completeRunnable = new C1.i_2(updateContext, taskSource, taskSource, safeInstallPackageName, 1);
        C1.i_2 serviceRunnable = new C1.i_2(updateService, taskSource, taskSource, completeRunnable, 2);
        updateService.a().post(serviceRunnable);
      }
    }
  }
}
