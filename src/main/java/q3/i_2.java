package q3;

import android.view.MenuItem;

/**
 * Material's NavigationBarView.OnItemSelectedListener (the bottom menu) under its R8 name.
 */
public interface i_2 {
    boolean a(MenuItem item);
}
