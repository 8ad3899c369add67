package d;

import android.content.DialogInterface;

/**
 * AppCompat's AlertController.AlertParams under its R8 name: f the message, g and h the positive
 * button's text and listener, i and j the negative button's.
 */
public final class h_2 {
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
}
