// Stand-in for the support library's Fragment under its full name.
package android.support.v4.app;

public class Fragment extends m {
}
