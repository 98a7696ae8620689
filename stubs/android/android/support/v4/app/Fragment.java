// Stand-in for the support library's Fragment: the platform Fragment, with the support library's loader
// manager and layout inflater.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;

public class Fragment extends android.app.Fragment {
    @Override
    public LoaderManager getLoaderManager() {
        return new LoaderManager(super.getLoaderManager());
    }

    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return onGetLayoutInflater(savedInstanceState);
    }
}
