// Stand-in for appcompat's ActionBarActivity under its shortened name.
package android.support.v7.a;

public class e extends ad {
}
