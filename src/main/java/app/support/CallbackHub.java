package app.support;

import V2.ActionDispatcher;
import V2.DispatchResult;
import V2.Dispatcher;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.viewpager2.widget.ViewPager2;

import j$.util.DesugarCollections;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import k2.UnsafeAllocator;

import nl.galvafen.alraria.common.MainActivity;

import app.alraria.AppGlobals;
import app.alraria.ListMode;
import app.alraria.RaceApp;

import C0.ActionBarBinding;
import C0.ActivityBinding;
import D0.MainNavigationListener;
import N2.Intrinsics;
import U2.StringUtils;
import e3.MenuItem2;

/* Multi-purpose callback; the behaviour of each method depends on {@code kind}. */
public class CallbackHub implements g1.MenuCallback, l.MenuViewCallback, k2.PageChangeListener, k.MenuPresenterCallback, k.MenuView, l.ActionPresenterHolder, s0.ActionListener, M.WindowInsetsCompatHelper {
    /**
     * Selects which interface method body applies: 6 and 9 pick branches in createInstance and the
     * menu methods, any other value takes the default branch.
     */
    public final int kind;
    public Object target;

    public CallbackHub(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    private final void dismissMenu(k.MenuBuilder menu) {
    }

    @Override
    public void onCloseMenu(k.MenuBuilder menuBuilder, boolean closeAll) {
        if (menuBuilder instanceof k.SubMenuBuilder) {
            ((k.SubMenuBuilder) menuBuilder).parentMenu.getRootMenu().close(false);
        }
        // Forwards the close to the presenter's own callback after closing the root of a submenu,
        // so listeners see the close once the whole menu tree is shut.
        k.MenuPresenterCallback menuPresenterCallback = ((l.ActionMenuPresenter) this.target).callback;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onCloseMenu(menuBuilder, closeAll);
        }
    }

    @Override
    public boolean onSubMenuSelected(k.MenuBuilder menuBuilder) {
        l.ActionMenuPresenter actionMenuPresenter = (l.ActionMenuPresenter) this.target;
        // Selecting the presenter's own root menu is not a submenu, so nothing is recorded and
        // false is returned.
        if (menuBuilder == actionMenuPresenter.menu) {
            return false;
        }
        // Stores the id of the item that opened this submenu before notifying the callback.
        actionMenuPresenter.openSubMenuId = ((k.SubMenuBuilder) menuBuilder).item.id;
        k.MenuPresenterCallback menuPresenterCallback = actionMenuPresenter.callback;
        return menuPresenterCallback != null ? menuPresenterCallback.onSubMenuSelected(menuBuilder) : false;
    }

    @Override
    public void postOpenSubMenu(k.MenuBuilder parentMenu, k.MenuItemImpl parentItem) {
        k.CascadingMenuPopup cascadingMenuPopup = (k.CascadingMenuPopup) this.target;
        Handler handler = cascadingMenuPopup.handler;
        int i = 0;
        // Cancels every pending callback on the handler first, so only the submenu requested last
        // can open.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = cascadingMenuPopup.showingMenus;
        int size = arrayList.size();
        // Linear search for parentMenu among the showing menus; i ends at -1 when it is not shown,
        // and then nothing is posted.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (parentMenu == ((k.CascadingMenuInfo) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int next = i + 1;
        // The menu shown just after the parent, or null when the parent is the last one showing.
        k.CascadingMenuInfo cascadingMenuInfo = next < arrayList.size() ? (k.CascadingMenuInfo) arrayList.get(next) : null;
        k.CascadingMenuRunnable cascadingMenuRunnable = new k.CascadingMenuRunnable(this, cascadingMenuInfo, parentItem, parentMenu);
        // Opens the submenu 200 ms from now; posting with parentMenu as the token lets
        // removeScheduledOpen cancel it by menu.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        cascadingMenuPopup.handler.postAtTime(cascadingMenuRunnable, parentMenu, uptimeMillis);
    }

    @Override
    public void dispatchAction(s0.ActionSource actionSource, ArrayList arrayList) {
        Dispatcher dispatcher = (ActionDispatcher) this.target;
        Intrinsics.checkNotNull(actionSource);
        s0.ActionRequest request = new s0.ActionRequest(actionSource, arrayList);
        Object result;
        // Repeats only while the dispatcher asks for a retry.
        do {
            result = dispatcher.processAction(dispatcher.getCurrentState(), request);
        } while (result != DispatchResult.ALREADY_DONE && result != DispatchResult.WAITING && result == DispatchResult.RETRY);
    }

    @Override
    public boolean onMenuItemSelected(k.MenuBuilder menuBuilder, MenuItem menuItem) {
        boolean z = true;
        switch (this.kind) {
            case 9:
                l.OverflowMenuHolder overflowMenuHolder = ((ActionMenuView) this.target).F;
                if (overflowMenuHolder != null) {
                    l.OverflowMenuPresenter overflowMenuPresenter = (l.OverflowMenuPresenter) overflowMenuHolder;
                    Iterator it = ((CopyOnWriteArrayList) overflowMenuPresenter.host.menuHostHelper.menuProviders).iterator();
                    // Offers the item to each menu provider in order and returns true at the first
                    // one that handles it, false when none do.
                    do {
                        if (!it.hasNext()) {
                            return false;
                        }
                    } while (!((androidx.fragment.app.C_2) it.next()).a.o(menuItem));
                    return z;
                }
                return false;
            default:
                // Any kind other than 9 treats target as a bottom navigation view and routes item
                // ids to pager pages; every path returns false.
                q1.NavigationListener navigationListener = ((com.google.android.material.bottomnavigation.BottomNavigationView) this.target).k;
                if (navigationListener != null) {
                    MainNavigationListener mainNavigationListener = (MainNavigationListener) navigationListener;
                    int i = MainActivity.state;
                    final MainActivity mainActivity = (MainActivity) mainNavigationListener.activity;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    Intrinsics.checkNotNullParameter(menuItem, "it");
                    int itemId = menuItem.getItemId();
                    if (itemId == 2131231168) {
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ListMode listMode = ListMode.CALENDAR;
                        ((ViewPager2) binding.viewPager).c(0, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        String string = mainActivity.getString(2131820578);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        RaceApp.Companion.getClass();
                        String valueOf = String.valueOf(RaceApp.titleToken);
                        // Removes every occurrence of the title token from the string, then trims,
                        // so no stray spaces remain in the title.
                        String title = StringUtils.trim(StringUtils.replace(string, valueOf, "")).toString();
                        TextView textView = (TextView) actionBar.titleView;
                        textView.setText(title);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            ((TextView) actionBar2.subtitleView).setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == 2131231169) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ListMode listMode = ListMode.CALENDAR;
                        ((ViewPager2) binding.viewPager).c(1, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        ((TextView) actionBar.titleView).setText(2131820928);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            ((TextView) actionBar2.subtitleView).setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == 2131231165) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ListMode listMode = ListMode.CALENDAR;
                        ((ViewPager2) binding.viewPager).c(2, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        ((TextView) actionBar.titleView).setText(2131820649);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            ((TextView) actionBar2.subtitleView).setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == 2131231164) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ListMode listMode = ListMode.CALENDAR;
                        ((ViewPager2) binding.viewPager).c(3, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        ((TextView) actionBar.titleView).setText(2131820604);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            ((TextView) actionBar2.subtitleView).setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == 2131231167) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // This id shows the page at the ordinal of the first MORE_TAB entry; an
                        // empty array throws ArrayIndexOutOfBoundsException.
                        MenuItem2[] moreTabs = RaceApp.MORE_TAB;
                        if (moreTabs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("MORE_TAB");
                            throw null;
                        }
                        int ordinal = moreTabs[0].tab.ordinal();
                        ((ViewPager2) binding.viewPager).c(ordinal, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        String string = mainActivity.getString(2131820578);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        String valueOf = String.valueOf(RaceApp.titleToken);
                        ((TextView) actionBar.titleView).setText(StringUtils.trim(StringUtils.replace(string, valueOf, "")).toString());
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            ((TextView) actionBar2.subtitleView).setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    }
                }
                return false;
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public Object createInstance() {
        switch (this.kind) {
            case 6:
                Class cls = (Class) this.target;
                try {
                    // Builds the object without running any constructor, so fields keep default
                    // values rather than those set in code.
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                Constructor constructor = (Constructor) this.target;
                try {
                    // A null argument array calls the constructor with no arguments.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + n2.ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Reports the exception the constructor threw instead of the reflection
                    // wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + n2.ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    t0.ReflectionPolicy reflectionPolicy = n2.ReflectionHelper.policy;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int i, float f) {
    }

    @Override
    public void onMenuModeChange(k.MenuBuilder menuBuilder) {
        switch (this.kind) {
            case 9:
                l.OverflowMenuPresenter overflowMenuPresenter = ((ActionMenuView) this.target).A;
                if (overflowMenuPresenter != null) {
                    overflowMenuPresenter.onMenuModeChange(menuBuilder);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Every kind except 15 starts with an empty LinkedHashMap kept in access order, whose
     * iteration runs from least to most recently used.
     */
    public CallbackHub(int i) {
        this.kind = i;
        switch (i) {
            case 15:
                return;
            default:
                this.target = new LinkedHashMap(0, 0.75f, true);
                return;
        }
    }

    @Override
    public M.WindowInsetsCompat onApplyWindowInsets(View view, M.WindowInsetsCompat insets) {
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) this.target;
        // Insets equal to the stored ones change nothing and cause no new layout.
        if (!j$.util.Objects.equals(coordinatorLayout.s, insets)) {
            coordinatorLayout.s = insets;
            // A positive top inset is kept; the view draws when it has such an inset or a
            // background.
            boolean z = insets.getTopInset() > 0;
            coordinatorLayout.t = z;
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            M.InsetsRoot insetsRoot = insets.root;
            if (!insetsRoot.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                int i = 0;
                // Loops over children until one fits system windows, has a behavior and finds the
                // insets consumed; no child state is changed.
                while (true) {
                    if (i < childCount) {
                        View childAt = coordinatorLayout.getChildAt(i);
                        WeakHashMap weakHashMap = M.ViewTitleHelper.viewMap;
                        if (childAt.getFitsSystemWindows() && ((y.ChildLayoutParams) childAt.getLayoutParams()).behavior != null && insetsRoot.isConsumed()) {
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    public CallbackHub(V1.Host host) {
        this.kind = 0;
        // The synchronized map is created and dropped, so only host is kept.
        DesugarCollections.synchronizedMap(new HashMap());
        this.target = host;
    }

    @Override
    public void removeScheduledOpen(k.MenuBuilder menu, k.MenuItemImpl item) {
        ((k.CascadingMenuPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }
}
