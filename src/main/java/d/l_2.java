package d;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog.Builder under its R8 name: c holds the parameters, a() creates the dialog.
 */
public final class l_2 extends AlertDialog.Builder {
    public final h_2 c = new h_2();

    public l_2(Context context) {
        super(context);
    }

    public AlertDialog a() {
        return setMessage(c.f).setPositiveButton(c.g, c.h).setNegativeButton(c.i, c.j).create();
    }
}
