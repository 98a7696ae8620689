// Stand-in for the support library's LoaderManager: hands on to the platform's.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManager {
    private final android.app.LoaderManager platform;

    LoaderManager(android.app.LoaderManager platform) {
        this.platform = platform;
    }

    public <D> void a(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        platform.initLoader(id, args, new PlatformCallbacks<>(callbacks));
    }

    public <D> void b(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        platform.restartLoader(id, args, new PlatformCallbacks<>(callbacks));
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    // Every Loader is a platform loader (see CursorLoader).
    private static final class PlatformCallbacks<D> implements android.app.LoaderManager.LoaderCallbacks<D> {
        private final LoaderCallbacks<D> callbacks;

        PlatformCallbacks(LoaderCallbacks<D> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
            return (android.content.Loader<D>) callbacks.onCreateLoader(id, args);
        }

        @Override
        public void onLoadFinished(android.content.Loader<D> loader, D data) {
            callbacks.onLoadFinished((Loader<D>) loader, data);
        }

        @Override
        public void onLoaderReset(android.content.Loader<D> loader) {
            callbacks.onLoaderReset((Loader<D>) loader);
        }
    }
}
