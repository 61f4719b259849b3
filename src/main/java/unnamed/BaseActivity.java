package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: the support library's AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
