/*
 * Bundles unrelated menu, billing, window-inset and Gson construction callbacks in one class: each
 * instance keeps an int kind and an untyped target, and the interface methods cast target to the
 * type they need (menu presenter, Handler, CompletableDeferred, ActionMenuView, navigation
 * handler, Class, Constructor or CoordinatorLayout). An instance therefore works only for the
 * interfaces that match the target it was built with, and a call through another interface can
 * fail on the cast. kind is read only in onMenuItemSelected, onMenuModeChange, construct and the
 * int constructor. The two hover methods share the Handler target: entering schedules a delayed
 * submenu open keyed by menu, and exiting cancels it.
 */
package app.support;

import nl.galvafen.alraria.common.R;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.ProductDetailsResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;
import kotlinx.coroutines.CompletableDeferred;

import nl.galvafen.alraria.common.MainActivity;

import app.alraria.AppGlobals;
import app.alraria.RaceApp;

import databinding.ActionBarBinding;
import databinding.ActivityBinding;
import navigation.ItemSelectedHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import menu.MenuTab;

/* Multi-purpose callback; the behaviour of each method depends on {@code kind}. */
public class CallbackHub implements MenuBuilder.Callback, ObjectConstructor<Object>, MenuPresenter.Callback, MenuItemHoverListener, ProductDetailsResponseListener, OnApplyWindowInsetsListener {
    /**
     * Selects which interface method body applies: 6 and 9 pick branches in construct and the
     * menu methods, any other value takes the default branch.
     */
    public final int kind;
    /**
     * Set by the constructors and cast on use to whatever the called method expects; the int-only
     * constructor fills it with an access-ordered LinkedHashMap unless kind is 15.
     */
    public Object target;

    /**
     * Neither argument is checked; a null target is tolerated by the default branch of
     * onMenuItemSelected, but methods that call through target would throw NullPointerException.
     */
    public CallbackHub(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    private final void dismissMenu(MenuBuilder menu) {
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean closeAll) {
        // Closing a submenu also closes its root menu, passing false, so the chain of open menus
        // is shut together; the close is then forwarded to the presenter's own callback.
        if (menuBuilder instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menuBuilder).getRootMenu().close(false);
        }
        // target must be a BaseMenuPresenter; if no callback is set, nothing is forwarded beyond
        // the root close above.
        MenuPresenter.Callback menuPresenterCallback = ((BaseMenuPresenter) this.target).getCallback();
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onCloseMenu(menuBuilder, closeAll);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        BaseMenuPresenter actionMenuPresenter = (BaseMenuPresenter) this.target;
        // Selecting a root menu (the presenter's own) is not a submenu, so nothing is recorded and
        // false is returned.
        if (!(menuBuilder instanceof SubMenuBuilder)) {
            return false;
        }
        // The submenu decision is left to the presenter's callback; with none set, the open is
        // reported as not handled.
        MenuPresenter.Callback menuPresenterCallback = actionMenuPresenter.getCallback();
        return menuPresenterCallback != null ? menuPresenterCallback.onOpenSubMenu(menuBuilder) : false;
    }

    @Override
    public void onItemHoverEnter(MenuBuilder parentMenu, MenuItem parentItem) {
        // target is the popup's submenu hover handler (the popup and its list of showing menus are
        // package-private, so the parent is not looked up there and the menu shown after it is not
        // closed first).
        Handler handler = (Handler) this.target;
        // A null token matches everything, so any submenu open still pending from an earlier hover
        // is dropped before the new one is scheduled, and only the most recent hover can open a
        // submenu.
        handler.removeCallbacksAndMessages(null);
        // An enabled item with a submenu opens it, keeping the parent open (flag 4 is
        // MenuBuilder.FLAG_KEEP_OPEN_ON_SUBMENU_OPENED).
        Runnable cascadingMenuRunnable = () -> {
            // Checked when the runnable runs, not when it is posted, so an item disabled during
            // the delay does not open.
            if (parentItem.isEnabled() && parentItem.hasSubMenu()) {
                parentMenu.performItemAction(parentItem, 4);
            }
        };
        // Opens the submenu 200 ms from now; posting with parentMenu as the token lets
        // onItemHoverExit cancel it by menu.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        // postAtTime counts on the uptime clock, so the base must come from
        // SystemClock.uptimeMillis; for example, hovering at uptime 10000 ms runs the runnable at
        // 10200 ms unless it is removed first.
        handler.postAtTime(cascadingMenuRunnable, parentMenu, uptimeMillis);
    }

    @Override
    public void onProductDetailsResponse(BillingResult actionSource, List<ProductDetails> arrayList) {
        // target must be the CompletableDeferred that the product details query waits on; the
        // billing result and product list are wrapped together so the waiting side receives both.
        CompletableDeferred dispatcher = (CompletableDeferred) this.target;
        // A null BillingResult throws here before completion, leaving the deferred pending; the
        // product list is passed on unchecked and may be null.
        Intrinsics.checkNotNull(actionSource);
        ProductDetailsResult request = new ProductDetailsResult(actionSource, arrayList);
        // Completes the deferred with the result; a deferred already completed keeps its value.
        dispatcher.complete(request);
    }

    @Override
    public boolean onMenuItemSelected(@Nullable MenuBuilder menuBuilder, MenuItem menuItem) {
        boolean z = true;
        switch (this.kind) {
            case 9:
                // The view's item click listener is package-private; the view's own menu hands its
                // items to that listener, so the item is performed there by id.
                MenuBuilder viewMenu = ((ActionMenuView) this.target).peekMenu();
                // The item is performed only on a menu other than the one it came from, and
                // nothing happens while the view has no menu yet.
                if (viewMenu != null && viewMenu != menuBuilder) {
                    // Offers the item to the view's item click listener (a toolbar's offers it to
                    // each menu provider in order) and returns true when it is handled, false when
                    // it is not or the view's menu has no item with that id.
                    z = viewMenu.performIdentifierAction(menuItem.getItemId(), 1);
                    return z;
                }
                return false;
            default:
                // Any kind other than 9 treats target as the bottom navigation listener and routes
                // item ids to pager pages; every path returns false.
                ItemSelectedHandler navigationListener = (ItemSelectedHandler) this.target;
                // A null listener skips all routing; the item is still reported as not handled.
                if (navigationListener != null) {
                    ItemSelectedHandler mainNavigationListener = navigationListener;
                    // The handler's activity field must hold a MainActivity; the parameter checks
                    // below throw only if it or the item is null.
                    final MainActivity mainActivity = (MainActivity) mainNavigationListener.activity;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    Intrinsics.checkNotNullParameter(menuItem, "it");
                    // Ids map to pager pages: navigation_2 to 0, navigation_teams to 1,
                    // navigation_drivers to 2, navigation_champs to 3, and navigation_more to the
                    // ordinal of MORE_TAB's first tab; any other id changes nothing.
                    int itemId = menuItem.getItemId();
                    if (itemId == R.id.navigation_2) {
                        ActivityBinding binding = mainActivity.binding;
                        // binding is a late-initialised property, so reading it before the
                        // activity sets it throws UninitializedPropertyAccessException; the
                        // following throw null is never reached, and the same pattern guards every
                        // later property read.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewPager2) binding.viewPager).setCurrentItem(0, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        String string = mainActivity.getString(R.string.app_title);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        RaceApp.Companion.getClass();
                        String titleToken = String.valueOf(RaceApp.titleToken);
                        // The title is app_title with every occurrence of titleToken (turned into
                        // text by String.valueOf) removed, case-sensitively, and then trimmed; for
                        // example, a title "Race ★" with token "★" becomes "Race".
                        String title = StringsKt.trim((CharSequence) StringsKt.replace(string, titleToken, "", false)).toString();
                        TextView textView = (TextView) actionBar.titleView;
                        textView.setText(title);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            // Every handled id ends by hiding the subtitle view.
                            actionBar2.subtitleView.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == R.id.navigation_teams) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        // The other tabs first reset fragments through the activity's support
                        // fragment manager before switching page; the navigation_2 branch does
                        // not.
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewPager2) binding.viewPager).setCurrentItem(1, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        ((TextView) actionBar.titleView).setText(R.string.teams);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            actionBar2.subtitleView.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == R.id.navigation_drivers) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewPager2) binding.viewPager).setCurrentItem(2, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        ((TextView) actionBar.titleView).setText(R.string.drivers);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            actionBar2.subtitleView.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == R.id.navigation_champs) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewPager2) binding.viewPager).setCurrentItem(3, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        ((TextView) actionBar.titleView).setText(R.string.championship);
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            actionBar2.subtitleView.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    } else if (itemId == R.id.navigation_more) {
                        RaceApp.Companion.getClass();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AppGlobals.resetFragments(fragmentManager);
                        ActivityBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        MenuTab[] moreTabs = RaceApp.MORE_TAB;
                        if (moreTabs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("MORE_TAB");
                            throw null;
                        }
                        // The page index is the ordinal of the first MORE_TAB entry's tab, so the
                        // enum order must follow the pager's page order; for example, a tab that
                        // is the fifth constant gives ordinal 4 and selects page 4, and an empty
                        // array throws ArrayIndexOutOfBoundsException.
                        int ordinal = moreTabs[0].tab.ordinal();
                        ((ViewPager2) binding.viewPager).setCurrentItem(ordinal, true);
                        ActionBarBinding actionBar = mainActivity.bindingActionBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                        String string = mainActivity.getString(R.string.app_title);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        String titleToken = String.valueOf(RaceApp.titleToken);
                        ((TextView) actionBar.titleView).setText(StringsKt.trim((CharSequence) StringsKt.replace(string, titleToken, "", false)).toString());
                        ActionBarBinding actionBar2 = mainActivity.bindingActionBar;
                        if (actionBar2 != null) {
                            actionBar2.subtitleView.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bindingActionBar");
                            throw null;
                        }
                    }
                }
                return false;
        }
    }

    /**
     * These page callbacks are empty, so page selection, scrolling and scroll-state changes are
     * not acted on.
     */
    public void onPageSelected(int i) {
    }

    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 6:
                Class cls = (Class) this.target;
                try {
                    // Allocates an instance of the class without running any constructor, so
                    // fields keep their JVM defaults (0, false, null) and field initialisers are
                    // skipped.
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    // Any allocation failure is rethrown unchecked with a message naming the class
                    // and ways to make it constructible.
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                Constructor constructor = (Constructor) this.target;
                try {
                    // The null varargs array means zero arguments; a constructor that needs
                    // arguments throws IllegalArgumentException, which none of the catches below
                    // handles.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The InvocationTargetException wrapper is dropped, so the exception thrown
                    // inside the constructor becomes the cause.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    // Illegal access is turned into an exception by Gson's reflection helper and
                    // thrown.
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e);
                }
        }
    }

    public void onPageScrolled(int i, float f) {
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        switch (this.kind) {
            case 9:
                // The view's menu callback is package-private; changing the mode of the view's own
                // menu reaches it.
                MenuBuilder viewMenu = ((ActionMenuView) this.target).peekMenu();
                // As in onMenuItemSelected, a missing view menu or the view's own menu is ignored.
                if (viewMenu != null && viewMenu != menuBuilder) {
                    viewMenu.changeMenuMode();
                    return;
                }
                return;
            // Other kinds ignore mode changes.
            default:
                return;
        }
    }

    public CallbackHub(int i) {
        this.kind = i;
        // kind 15 leaves target null.
        switch (i) {
            case 15:
                return;
            default:
                // Access order (third argument true) means a get or put of an existing key moves
                // that entry to the end, so iteration runs from least to most recently accessed;
                // capacity 0 and load factor 0.75 only size the table.
                this.target = new LinkedHashMap(0, 0.75f, true);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // target must be the CoordinatorLayout these insets are applied to.
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) this.target;
        // Insets equal to the stored ones change nothing and cause no new layout.
        // The layout keeps its last insets and status-bar flag private, so they are not stored here.
        if (!java.util.Objects.equals(coordinatorLayout.getLastWindowInsets(), insets)) {
            // The view draws when it has a positive top inset or a background.
            boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
            // For example, a top inset of 24 px lets the view draw; a top inset of 0 with no
            // background sets willNotDraw, so its onDraw is skipped.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            if (!insets.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                int i = 0;
                while (true) {
                    if (i < childCount) {
                        View child = coordinatorLayout.getChildAt(i);
                        if (child.getFitsSystemWindows() && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null && insets.isConsumed()) {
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
        // The same insets object is returned, not modified by this method.
        return insets;
    }

    public CallbackHub(Object host) {
        // kind is fixed at 0, so the default branches apply in onMenuItemSelected,
        // onMenuModeChange and construct.
        this.kind = 0;
        Collections.synchronizedMap(new HashMap());
        this.target = host;
    }

    /**
     * Removes only the runnables posted with this menu as token, cancelling a submenu open that
     * onItemHoverEnter scheduled less than 200 ms ago; work posted for other menus stays queued.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((Handler) this.target).removeCallbacksAndMessages(menu);
    }
}
