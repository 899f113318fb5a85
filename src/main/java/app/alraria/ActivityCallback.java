package app.alraria;

import M2.l_2;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.u_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import j$.time.LocalDateTime;
import j$.time.ZoneOffset;
import j$.time.format.DateTimeFormatter;
import j$.time.format.FormatStyle;

import nl.galvafen.alraria.common.MainActivity;
import nl.galvafen.alraria.common.R;

import N2.f_2;

import app.pages.BaseListFragment;
import app.services.AlarmScheduler;
import app.services.AppPrefs;
import app.services.InAppUpdater;
import app.store.ActivityBinding;

/**
 * The kind chosen at construction selects the handler: 0 handles back presses, 1 handles a result
 * for MainActivity, and any other kind refreshes a BaseListFragment.
 */
public final class ActivityCallback implements l_2 {
    public final int kind;
    public final Object owner;

    public ActivityCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object i(Object obj) {
        switch (this.kind) {
            case 0:
                u_2 callback = (u_2) obj;
                int i = MainActivity.defaultCode;
                MainActivity mainActivity = (MainActivity) this.owner;
                f_2.e(mainActivity, "this$0");
                f_2.e(callback, "$this$addCallback");
                ActivityBinding activityBinding = mainActivity.binding;
                if (activityBinding == null) {
                    f_2.g("binding");
                    throw null;
                } else if (((BottomNavigationView) activityBinding.navigation).getSelectedItemId() != R.id.navigation_2 && !AppGlobals.isTablet()) {
                    ActivityBinding activityBinding2 = mainActivity.binding;
                    if (activityBinding2 != null) {
                        ((BottomNavigationView) activityBinding2.navigation).setSelectedItemId(R.id.navigation_2);
                        return B2.h_2.c;
                    }
                    f_2.g("binding");
                    throw null;
                } else {
                    System.exit(0);
                    // This line only satisfies the compiler; System.exit does not return.
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
            case 1:
                int intValue = ((Integer) obj).intValue();
                int i2 = MainActivity.defaultCode;
                MainActivity mainActivity2 = (MainActivity) this.owner;
                f_2.e(mainActivity2, "this$0");
                int i3 = RaceApp.versionCode;
                AlarmScheduler alarmScheduler = RaceApp.remoteConfig;
                if (alarmScheduler != null) {
                    c2.c_2 firebaseRemoteConfig = alarmScheduler.mFirebaseRemoteConfig;
                    if (firebaseRemoteConfig == null) {
                        f_2.g("mFirebaseRemoteConfig");
                        throw null;
                    } else if (i3 < ((int) firebaseRemoteConfig.b("app_version"))) {
                        InAppUpdater inAppUpdater = mainActivity2.inAppUpdate;
                        if (inAppUpdater != null) {
                            inAppUpdater.startUpdate();
                        } else {
                            f_2.g("inAppUpdate");
                            throw null;
                        }
                    }
                    // Bit 0 of the result triggers the notification-off message. In this handler
                    // it shows only once the notification prompt has been answered.
                    if ((intValue & 1) == 1) {
                        if (AppPrefs.preferences.getBoolean("notificationanswered", false)) {
                            Toast.makeText(mainActivity2, AppGlobals.getAppResources().getString(R.string.message_notification_off), 0).show();
                        }
                    }
                    return B2.h_2.c;
                }
                f_2.g("remoteConfig");
                throw null;
            default:
                int intValue2 = ((Integer) obj).intValue();
                BaseListFragment baseListFragment = (BaseListFragment) this.owner;
                f_2.e(baseListFragment, "this$0");
                AlarmScheduler alarmScheduler2 = RaceApp.remoteConfig;
                if (alarmScheduler2 != null) {
                    c2.c_2 firebaseRemoteConfig2 = alarmScheduler2.mFirebaseRemoteConfig;
                    if (firebaseRemoteConfig2 != null) {
                        if (firebaseRemoteConfig2.a("showNoResultsMessage")) {
                            // The header count is checked so the header is added once and removed
                            // only when present.
                            if (((ListView) baseListFragment.getBinding().h).getHeaderViewsCount() == 0) {
                                ListView listView = (ListView) baseListFragment.getBinding().h;
                                View view = baseListFragment.headerView;
                                if (view != null) {
                                    listView.addHeaderView(view, null, false);
                                } else {
                                    f_2.g("headerView");
                                    throw null;
                                }
                            }
                        } else if (((ListView) baseListFragment.getBinding().h).getHeaderViewsCount() == 1) {
                            ListView listView2 = (ListView) baseListFragment.getBinding().h;
                            View view2 = baseListFragment.headerView;
                            if (view2 != null) {
                                listView2.removeHeaderView(view2);
                            } else {
                                f_2.g("headerView");
                                throw null;
                            }
                        }
                        TextView textView = (TextView) ((ListView) baseListFragment.getBinding().h).findViewById(R.id.statistics_text_header);
                        if (textView != null) {
                            long lastRefreshed = AppPrefs.preferences.getLong("raceresultslastrefreshed", -1L);
                            String dateText = "";
                            try {
                                // The stored time is read as epoch seconds in UTC. The default of
                                // -1 or a failed format leaves the text empty.
                                dateText = LocalDateTime.ofEpochSecond(lastRefreshed, 0, ZoneOffset.UTC)
                                        .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.MEDIUM));
                            } catch (Exception unused) {
                            }
                            textView.setText(dateText);
                        }
                        if (!AppGlobals.isTablet()) {
                            // Resetting the adapter clears the checked row, so the position is
                            // saved first and restored afterwards.
                            int checkedItemPosition = ((ListView) baseListFragment.getBinding().h).getCheckedItemPosition();
                            ((ListView) baseListFragment.getBinding().h).setAdapter(baseListFragment.createAdapter());
                            ((ListView) baseListFragment.getBinding().h).setItemChecked(checkedItemPosition, true);
                        }
                        if ((intValue2 & 1) == 1) {
                            View fragmentView = baseListFragment.L;
                            // The context is null when the fragment has no view.
                            Context context = fragmentView != null ? fragmentView.getContext() : null;
                            Toast.makeText(context, AppGlobals.getAppResources().getString(R.string.message_notification_off), 0).show();
                            // On tablets the first row is checked and the pager jumps to page 0
                            // with no animation.
                            if (AppGlobals.isTablet()) {
                                ((ListView) baseListFragment.getBinding().h).setItemChecked(0, true);
                                ViewPager2 viewPager2 = (ViewPager2) baseListFragment.getBinding().j;
                                if (viewPager2 != null) {
                                    viewPager2.c(0, false);
                                }
                            }
                        }
                        return B2.h_2.c;
                    }
                    f_2.g("mFirebaseRemoteConfig");
                    throw null;
                }
                f_2.g("remoteConfig");
                throw null;
        }
    }
}
