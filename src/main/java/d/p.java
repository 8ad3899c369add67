package d;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompatActivity under its R8 name: the host of the login and message screens.
 */
public class p extends AppCompatActivity {
}
