/*
 * Connects a TitleBar and a CupertinoTabBar to a NavController. Selecting a tab navigates to the
 * tab's item id as a single-top destination, with default animations, popping back to the graph's
 * start destination. Each destination change selects the tab whose id matches the destination or
 * one of its parent graphs. The static match and start-destination helpers are package-visible and
 * are also used by TitleBarOnDestinationChangedListener.
 */
package com.evvator.android.radui.navigation;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.ui.AppBarConfiguration;

import com.evvator.android.radui.R;
import com.evvator.android.radwidget.TitleBar;
import com.evvator.android.radwidget.cupertino.CupertinoTabBar;
import app.library.widget.internal.cupertino.TabChangeEvent;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * 与 Navigation 组件结合的 NavigationUtil
 */
public class NavigationUtil {

    public static void setupTitleBarWithNavController(@NonNull TitleBar titleBar,
                                                      @NonNull NavController navController,
                                                      @NonNull AppBarConfiguration configuration) {
        // The listener keeps a strong reference to the title bar and stays registered until the
        // controller drops it.
        navController.addOnDestinationChangedListener(new TitleBarOnDestinationChangedListener(
                titleBar, configuration));
    }

    public static void setupWithNavController(@NonNull final CupertinoTabBar tabBar,
                                              @NonNull final NavController navController) {
        tabBar.setOnTabChangeListener(item ->
                onNavDestinationSelected(item, navController));

        // Weak, so the controller's listener does not keep the tab bar alive. Once the tab bar is
        // collected, the next destination change unregisters the listener.
        final WeakReference<CupertinoTabBar> weakReference = new WeakReference<>(tabBar);
        navController.addOnDestinationChangedListener(
                new NavController.OnDestinationChangedListener() {
                    @Override
                    public void onDestinationChanged(@NonNull NavController controller,
                                                     @NonNull NavDestination destination, @Nullable Bundle arguments) {
                        CupertinoTabBar tabBar = weakReference.get();
                        if (tabBar == null) {
                            navController.removeOnDestinationChangedListener(this);
                            return;
                        }

                        // Every item is checked. If several items match, for example a nested
                        // graph id and a destination inside it, the last matching index is
                        // selected.
                        for (int i = 0; i < tabBar.getTabBarItems().size(); i++) {
                            if (matchDestination(destination, tabBar.getTabBarItem(i).getItemId())) {
                                tabBar.setCurrentTab(i);
                            }
                        }
                    }
                });
    }

    public static boolean onNavDestinationSelected(@NonNull TabChangeEvent item,
                                                   @NonNull NavController navController) {
        NavOptions.Builder builder = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim);

        // Pops back to the innermost start destination without removing it. The back stack becomes
        // that start destination plus the selected tab's target.
        builder.setPopUpTo(findStartDestination(navController.getGraph()).getId(), false);

        NavOptions options = builder.build();
        // NavController.navigate throws IllegalArgumentException when the id is unknown to the
        // current graph; that case returns false instead of propagating.
        try {
            navController.navigate(item.getItemId(), null, options);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Climbs parent graphs until an id matches or the root is reached. For example, a destination
     * inside nested graph G matches a tab item whose id is G.
     */
    static boolean matchDestination(@NonNull NavDestination destination,
                                    @IdRes int destinationId) {
        NavDestination currentDestination = destination;
        while (currentDestination.getId() != destinationId
                && currentDestination.getParent() != null) {
            currentDestination = currentDestination.getParent();
        }
        return currentDestination.getId() == destinationId;
    }

    static boolean matchDestinations(
            @NonNull NavDestination destination,
            @NonNull Set<Integer> destinationIds) {
        NavDestination currentDestination = destination;
        // The do-while tests the destination itself before any parent, and returns false only
        // after the root graph has been checked.
        do {
            if (destinationIds.contains(currentDestination.getId())) {
                return true;
            }
            currentDestination = currentDestination.getParent();
        } while (currentDestination != null);
        return false;
    }

    /**
     * Follows each nested graph's start destination downward until it reaches a node that is not a
     * graph. If findNode returns null, the loop stops and null is returned.
     */
    static NavDestination findStartDestination(@NonNull NavGraph graph) {
        NavDestination startDestination = graph;
        while (startDestination instanceof NavGraph) {
            NavGraph parent = (NavGraph) startDestination;
            startDestination = parent.findNode(parent.getStartDestination());
        }
        return startDestination;
    }
}
