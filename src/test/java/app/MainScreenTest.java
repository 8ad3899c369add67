/*
 * Exercises MainActivity's bottom navigation and drawer through the menus' own selection calls.
 * Each test then checks whether the activity was recreated, which activity was started with which
 * extras, toasts, the drawer state and the session. JUnit creates one instance per test method, so
 * the controller and activity fields are built anew for every test. Drawer choices go through
 * selectInDrawer, which opens the drawer, lets frames run, performs the item's action and lets
 * frames run again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.core.view.GravityCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.LoginActivity;
import com.sanglisoftware.vishwaurja.activities.MainActivity;
import com.sanglisoftware.vishwaurja.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's bottom menu and drawer, driven through the menus' own listeners. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Runs every task that is due on the main looper's queue.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the decor view 60 times and advances the clock 16 ms after each draw, about one second
     * of frames. This lets the drawer's open or close animation reach its end before the looper is
     * drained.
     */
    private void frames() {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        idle();
    }

    private BottomNavigationView bottomMenu() {
        return activity.findViewById(R.id.bottomMenu);
    }

    private void selectInDrawer(int id) {
        // The drawer must report open before the item is picked, so a closed drawer seen
        // afterwards comes from handling the selection.
        activity.drawerLayout.openDrawer(GravityCompat.START);
        frames();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        NavigationView drawerMenu = activity.findViewById(R.id.drawerMenu);
        // performIdentifierAction returns true only when the menu handled the item.
        assertTrue(drawerMenu.getMenu().performIdentifierAction(id, 0));
        frames();
    }

    @Test
    public void bottomHomeRecreatesTheScreen() {
        bottomMenu().setSelectedItemId(R.id.home);
        idle();
        // Home must recreate the screen, which shows as the controller now holding a different
        // instance from the one first built.
        assertNotSame(activity, controller.get());
    }

    @Test
    public void bottomWalletOpensTheWebScreen() {
        bottomMenu().setSelectedItemId(R.id.wallet);
        // Wallet must start WebViewActivity with a link and the Wallet title as extras. After
        // idling, the same instance remains, so no recreate happened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.example", next.getStringExtra("link"));
        assertEquals("Wallet", next.getStringExtra("title"));
        idle();
        assertSame(activity, controller.get());
    }

    @Test
    public void drawerDashboardRecreatesAndClosesTheDrawer() {
        selectInDrawer(R.id.dashboard);
        assertNotSame(activity, controller.get());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void otherDrawerItemsAreNotImplemented() {
        selectInDrawer(R.id.exchange);
        // Drawer items without a screen only show a toast with the item title. No activity starts
        // and the screen stays the same instance.
        assertEquals("Not implemented yet: Exchange", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(activity, controller.get());
    }

    @Test
    public void logoutClearsTheSessionAndGoesToLogin() {
        SharedPreferences prefs = activity.getSharedPreferences("session", Context.MODE_PRIVATE);
        // The session is seeded first, so the emptiness check below proves that logout cleared
        // every key, not merely that nothing was stored.
        prefs.edit().putString("mid", "101").putBoolean("login", true).commit();
        selectInDrawer(R.id.logout);
        assertTrue(prefs.getAll().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
