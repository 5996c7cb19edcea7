/*
 * Shows or hides the bottom navigation bar on each navigation change. The current destination is
 * read from the NavController. The keypad, contact, recents and favorites fragments get
 * showBottomNavigation. Any other destination, or no destination at all, gets the navigation bar
 * set to GONE.
 */
package app.dialer.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainNavigationListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(destination, "nav");
        // The current destination is read again from the controller at each check instead of being
        // taken from the destination argument, which is only checked for null.
        NavDestination keypadCheck = navController.getCurrentDestination();
        boolean showNavigation = true;
        if (keypadCheck == null || keypadCheck.getId() != R.id.keypad_Fragment) {
            NavDestination contactCheck = navController.getCurrentDestination();
            if (contactCheck == null || contactCheck.getId() != R.id.contact_Fragment) {
                NavDestination recentsCheck = navController.getCurrentDestination();
                if (recentsCheck == null || recentsCheck.getId() != R.id.recents_Fragment) {
                    NavDestination favoritesCheck = navController.getCurrentDestination();
                    if (favoritesCheck == null || favoritesCheck.getId() != R.id.favorites_Fragment) {
                        // Reached only when none of the four ids matched, which includes the case
                        // where the controller reports no current destination.
                        showNavigation = false;
                    }
                    if (showNavigation) {
                        mainActivity.showBottomNavigation();
                        return;
                    } else {
                        // 8 is View.GONE, so the bar takes no layout space, unlike View.INVISIBLE.
                        mainActivity.getBinding().navigationBar.setVisibility(8);
                        return;
                    }
                } else {
                    mainActivity.showBottomNavigation();
                    return;
                }
            } else {
                mainActivity.showBottomNavigation();
                return;
            }
        } else {
            mainActivity.showBottomNavigation();
            return;
        }
    }

    public MainNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
