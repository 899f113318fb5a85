/*
 * Holds three callbacks in one Function1 class, and kind chooses among them. Kind 0 handles a back
 * press in MainActivity. Kind 1 reacts to an integer in MainActivity by checking the remote app
 * version, possibly starting an in-app update, and possibly showing a toast. Any other kind
 * refreshes a BaseListFragment's list header, last-refresh text and adapter. The owner must match
 * the kind, or the cast in that branch throws ClassCastException. Each branch throws
 * UninitializedPropertyAccessException when a lateinit-style field it reads is still null, and
 * every branch that completes returns Unit.
 */
package app.alraria;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import nl.galvafen.alraria.common.MainActivity;
import nl.galvafen.alraria.common.R;

import kotlin.jvm.internal.Intrinsics;

import base.BaseListFragment;
import storage.RemoteConfig;
import app.store.AppPrefs;
import app.store.AppUpdateHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import databinding.ActivityBinding;

public final class ActivityCallback implements Function1<Object, kotlin.Unit> {
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the list-fragment branch.
     */
    public final int kind;
    /**
     * The object the chosen branch casts to: a MainActivity for kinds 0 and 1, a BaseListFragment
     * for every other kind.
     */
    public final Object owner;

    public ActivityCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0: obj is the back-press callback itself, and both it and the owner are
                // null-checked before use.
                OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                ActivityBinding activityBinding = mainActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (((BottomNavigationView) activityBinding.navigation).getSelectedItemId() != R.id.navigation_2 && !AppGlobals.isTablet()) {
                    ActivityBinding activityBinding2 = mainActivity.binding;
                    if (activityBinding2 != null) {
                        ((BottomNavigationView) activityBinding2.navigation).setSelectedItemId(R.id.navigation_2);
                        return kotlin.Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    // System.exit does not return; the throw only lets this branch end without a
                    // return value.
                    System.exit(0);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
            case 1:
                // Kind 1: obj must be an Integer, and bit 0 of it drives the toast below.
                int intValue = ((Integer) obj).intValue();
                MainActivity mainActivity2 = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                int versionCode = RaceApp.versionCode;
                RemoteConfig remoteConfig = RaceApp.remoteConfig;
                if (remoteConfig != null) {
                    FirebaseRemoteConfig firebaseRemoteConfig = remoteConfig.mFirebaseRemoteConfig;
                    if (firebaseRemoteConfig == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mFirebaseRemoteConfig");
                        throw null;
                    } else if (versionCode < ((int) firebaseRemoteConfig.getLong("app_version"))) {
                        AppUpdateHelper inAppUpdater = mainActivity2.inAppUpdate;
                        if (inAppUpdater != null) {
                            inAppUpdater.startUpdate();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("inAppUpdate");
                            throw null;
                        }
                    }
                    // The toast needs bit 0 set in the integer (3 has it, 2 does not) and the
                    // stored notificationanswered flag true. The version check above runs either
                    // way.
                    if ((intValue & 1) == 1) {
                        if (AppPrefs.preferences.getBoolean("notificationanswered", false)) {
                            Toast.makeText(mainActivity2, AppGlobals.getAppResources().getString(R.string.message_notification_off), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            default:
                // Default kind: obj is an Integer whose bit 0 triggers the toast and the tablet
                // reset at the end.
                int intValue2 = ((Integer) obj).intValue();
                BaseListFragment baseListFragment = (BaseListFragment) this.owner;
                Intrinsics.checkNotNullParameter(baseListFragment, "this$0");
                RemoteConfig remoteConfig2 = RaceApp.remoteConfig;
                if (remoteConfig2 != null) {
                    FirebaseRemoteConfig firebaseRemoteConfig2 = remoteConfig2.mFirebaseRemoteConfig;
                    if (firebaseRemoteConfig2 != null) {
                        // The header is added only when the list has no headers and removed only
                        // when it has exactly one, so repeated calls neither add it twice nor
                        // remove a header that is absent.
                        if (firebaseRemoteConfig2.getBoolean("showNoResultsMessage")) {
                            if (((ListView) baseListFragment.getBinding().listView).getHeaderViewsCount() == 0) {
                                ListView listView = (ListView) baseListFragment.getBinding().listView;
                                View view = baseListFragment.headerView;
                                if (view != null) {
                                    listView.addHeaderView(view, null, false);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("headerView");
                                    throw null;
                                }
                            }
                        } else if (((ListView) baseListFragment.getBinding().listView).getHeaderViewsCount() == 1) {
                            ListView listView2 = (ListView) baseListFragment.getBinding().listView;
                            View view2 = baseListFragment.headerView;
                            if (view2 != null) {
                                listView2.removeHeaderView(view2);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("headerView");
                                throw null;
                            }
                        }
                        // The text view is found through the list; it is null when the header is
                        // not attached, and the date text is then skipped.
                        TextView textView = (TextView) ((ListView) baseListFragment.getBinding().listView).findViewById(R.id.statistics_text_header);
                        if (textView != null) {
                            // The stored value is read as epoch seconds in UTC. When the key is
                            // missing, the default -1 is still formatted, as a time just before
                            // the epoch. Any formatting failure leaves the text empty.
                            long lastRefreshed = AppPrefs.preferences.getLong("raceresultslastrefreshed", -1L);
                            String dateText = "";
                            try {
                                dateText = LocalDateTime.ofEpochSecond(lastRefreshed, 0, ZoneOffset.UTC)
                                        .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.MEDIUM));
                            } catch (Exception unused) {
                            }
                            textView.setText(dateText);
                        }
                        // On phones the adapter is replaced so the rows rebuild, and the checked
                        // position read first is restored so the selection survives the swap.
                        if (!AppGlobals.isTablet()) {
                            int checkedItemPosition = ((ListView) baseListFragment.getBinding().listView).getCheckedItemPosition();
                            ((ListView) baseListFragment.getBinding().listView).setAdapter(baseListFragment.createAdapter());
                            ((ListView) baseListFragment.getBinding().listView).setItemChecked(checkedItemPosition, true);
                        }
                        // Bit 0 shows a toast with the fragment view's context, which is null when
                        // the fragment has no view. On tablets it also checks row 0 and moves the
                        // pager to page 0 without animation.
                        if ((intValue2 & 1) == 1) {
                            View fragmentView = baseListFragment.getView();
                            Context context = fragmentView != null ? fragmentView.getContext() : null;
                            Toast.makeText(context, AppGlobals.getAppResources().getString(R.string.message_notification_off), Toast.LENGTH_SHORT).show();
                            if (AppGlobals.isTablet()) {
                                ((ListView) baseListFragment.getBinding().listView).setItemChecked(0, true);
                                ViewPager2 viewPager2 = (ViewPager2) baseListFragment.getBinding().viewPager;
                                // The pager binding may be null, so it is checked before paging.
                                if (viewPager2 != null) {
                                    viewPager2.setCurrentItem(0, false);
                                }
                            }
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseRemoteConfig");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
        }
    }
}
