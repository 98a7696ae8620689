// Stand-in for appcompat's ActionBarActivity.
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
