package app.dialer.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import rc.d0_2;

/**
 * Shows the bottom navigation only on the keypad, contact, recents and favorites screens and hides
 * it on every other screen.
 */
public final class MainNavigationListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        d0_2.n(mainActivity, "this$0");
        d0_2.n(destination, "nav");
        // Checks the controller's current destination, not the destination argument. A null
        // current destination matches nothing and hides the bar.
        NavDestination keypadCheck = navController.d();
        boolean showNavigation = true;
        if (keypadCheck == null || keypadCheck.r != R.id.keypad_Fragment) {
            NavDestination contactCheck = navController.d();
            if (contactCheck == null || contactCheck.r != R.id.contact_Fragment) {
                NavDestination recentsCheck = navController.d();
                if (recentsCheck == null || recentsCheck.r != R.id.recents_Fragment) {
                    NavDestination favoritesCheck = navController.d();
                    if (favoritesCheck == null || favoritesCheck.r != R.id.favorites_Fragment) {
                        showNavigation = false;
                    }
                    if (showNavigation) {
                        mainActivity.showBottomNavigation();
                        return;
                    } else {
                        // 8 is View.GONE, so the hidden bar takes no layout space.
                        mainActivity.getBinding().bottomNavigation.setVisibility(8);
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
