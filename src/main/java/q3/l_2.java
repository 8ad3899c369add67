package q3;

import android.view.MenuItem;

/**
 * Material's NavigationView.OnNavigationItemSelectedListener (the drawer menu) under its R8 name.
 */
public interface l_2 {
    boolean a(MenuItem item);
}
