// Stand-in for the appcompat library's AppCompatActivity (appcompat is not served here): a plain
// framework Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
