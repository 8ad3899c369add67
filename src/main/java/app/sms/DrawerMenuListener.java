/*
 * Handles menu selections on the main screen, from the bottom navigation bar or from the side
 * drawer. The kind passed to the constructor picks which of the two behaviours applies. Both paths
 * act on the same MainActivity. Some items recreate it to reload the home view, others open a web
 * page in WebViewActivity or log out.
 */
package app.sms;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.MainActivity;
import com.sanglisoftware.vishwaurja.activities.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerMenuListener implements NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final MainActivity activity;

    public DrawerMenuListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int kind = this.kind;
        final MainActivity mainActivity = this.activity;
        // kind 0 is the bottom-bar branch. Every other kind is handled as the drawer.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "item");
                int itemId = menuItem.getItemId();
                // Home rebuilds the activity. Wallet, withdrawal and exchange all open the same
                // page in WebViewActivity, with the item's title passed as the page title. Any
                // other id does nothing.
                if (itemId == R.id.home) {
                    mainActivity.recreate();
                } else if (itemId == R.id.wallet || itemId == R.id.withdrawal || itemId == R.id.exchange) {
                    String title = String.valueOf(menuItem.getTitle());
                    Intent intent = new Intent(mainActivity, WebViewActivity.class);
                    intent.putExtra("link", "https://app.example");
                    intent.putExtra("title", title);
                    mainActivity.startActivity(intent);
                }
                // Returning false tells the bar not to mark the tapped item as selected, so the
                // highlight stays where it was.
                return false;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                int drawerItemId = menuItem.getItemId();
                if (drawerItemId == R.id.dashboard) {
                    mainActivity.recreate();
                } else if (drawerItemId != R.id.logout) {
                    Toast.makeText(mainActivity, "Not implemented yet: " + menuItem.getTitle(), Toast.LENGTH_SHORT).show();
                } else {
                    mainActivity.logout();
                }
                // The drawer closes after every drawer item, logout included. Returning true marks
                // the item as selected.
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                Intrinsics.checkNotNull(drawerLayout);
                drawerLayout.closeDrawers();
                return true;
        }
    }
}
