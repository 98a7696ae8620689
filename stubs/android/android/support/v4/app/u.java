// Stand-in for the support library's FragmentManagerImpl under its shortened name.
package android.support.v4.app;

public class u extends FragmentManager {
    public u(android.app.FragmentManager platform) {
        super(platform);
    }
}
