package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for appcompat's AppCompatActivity: the real library brings androidx.core and
 * androidx.fragment classes that clash with this project's own. The module uses only Activity and
 * Context members.
 */
public class AppCompatActivity extends Activity {
}
