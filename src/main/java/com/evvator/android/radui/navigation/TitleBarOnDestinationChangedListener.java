/*
 * Updates a TitleBar when the NavController moves to a new destination. It ignores FloatingWindow
 * destinations, and it unregisters itself once a configured DrawerLayout has been collected.
 * Otherwise it builds the title from the destination label by filling {name} placeholders from the
 * arguments. For top-level destinations without a drawer, it calls the setNavigationIcon hook.
 * setTitle and setNavigationIcon are protected so subclasses can change how results reach the bar.
 */
package com.evvator.android.radui.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.FloatingWindow;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.AppBarConfiguration;

import com.evvator.android.radwidget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据导航目的地的改变更新 CupertinoUI 标题栏
 */
public class TitleBarOnDestinationChangedListener implements NavController.OnDestinationChangedListener {

    private final Context mContext;
    private final TitleBar mTitleBar;
    private final Set<Integer> mTopLevelDestinations;
    /**
     * Null means no drawer was configured; a non-null reference whose target is gone means the
     * drawer was collected.
     */
    private final WeakReference<DrawerLayout> mDrawerLayoutWeakReference;

    /**
     * Package-private; instances are made through NavigationUtil.setupTitleBarWithNavController.
     */
    TitleBarOnDestinationChangedListener(@NonNull TitleBar titleBar,
                                         @NonNull AppBarConfiguration configuration) {
        mContext = titleBar.getContext();
        mTitleBar = titleBar;
        mTopLevelDestinations = configuration.getTopLevelDestinations();

        DrawerLayout drawerLayout = configuration.getDrawerLayout();
        if (drawerLayout != null) {
            mDrawerLayoutWeakReference = new WeakReference<>(drawerLayout);
        } else {
            mDrawerLayoutWeakReference = null;
        }
    }

    protected void setTitle(CharSequence title) {
        mTitleBar.setTitle(title);
    }

    protected void setNavigationIcon(Drawable icon, @StringRes int contentDescription) {
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller,
                                     @NonNull NavDestination destination, @Nullable Bundle arguments) {
        if (destination instanceof FloatingWindow) {
            // Don't change the title bar at all if this is a FloatingWindow
            return;
        }

        DrawerLayout drawerLayout = mDrawerLayoutWeakReference != null ? mDrawerLayoutWeakReference.get() : null;
        // This only applies when a drawer was configured; without one, the method continues with
        // drawerLayout null.
        if (mDrawerLayoutWeakReference != null && drawerLayout == null) {
            // The drawerLayout no longer exists so we should stop listening
            controller.removeOnDestinationChangedListener(this);
            return;
        }

        CharSequence label = destination.getLabel();
        // A null or empty label leaves the current title unchanged.
        if (!TextUtils.isEmpty(label)) {
            // Fill in the label pattern with the arguments to build the title
            StringBuffer title = new StringBuffer();
            // The reluctant group takes the shortest text between braces. For example, the label
            // "User {name}" with name="Ann" gives "User Ann".
            Pattern fillInPattern = Pattern.compile("\\{(.+?)\\}");
            Matcher matcher = fillInPattern.matcher(label);
            while (matcher.find()) {
                String argName = matcher.group(1);
                if (arguments != null && arguments.containsKey(argName)) {
                    // Replacing with "" and then appending the value keeps '$' or '\' in an
                    // argument from being read as group references by appendReplacement.
                    matcher.appendReplacement(title, "");
                    title.append(arguments.get(argName).toString());
                } else {
                    // This fires for any placeholder with no matching argument, including when
                    // arguments is null, and it aborts the title update.
                    throw new IllegalArgumentException("Could not find " + argName + " in "
                            + arguments + " to fill label " + label);
                }
            }
            matcher.appendTail(title);
            setTitle(title);
        }

        boolean isTopLevelDestination = NavigationUtil.matchDestinations(
                destination, mTopLevelDestinations);
        // Runs only when no drawer is configured and the destination or one of its parents is
        // listed as top-level.
        if (drawerLayout == null && isTopLevelDestination) {
            setNavigationIcon(null, 0);
        }
    }
}
