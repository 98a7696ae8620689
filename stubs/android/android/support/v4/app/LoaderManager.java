// Stand-in for the support library's LoaderManager: hands on to the platform's. It is a platform
// LoaderManager too, so that Fragment.getLoaderManager() can return it.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Forwards every call to the wrapped platform LoaderManager, wrapping support callbacks in
 * PlatformCallbacks, which cast loaders both ways; a support Loader that is not also a platform
 * loader fails with ClassCastException, unlike the library, whose LoaderManager runs its own
 * loaders.
 */
public class LoaderManager extends android.app.LoaderManager {
    private final android.app.LoaderManager platform;

    LoaderManager(android.app.LoaderManager platform) {
        this.platform = platform;
    }

    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (Loader<D>) platform.initLoader(id, args, new PlatformCallbacks<>(callbacks));
    }

    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (Loader<D>) platform.restartLoader(id, args, new PlatformCallbacks<>(callbacks));
    }

    // The platform LoaderManager's methods, handed on.
    @Override
    public <D> android.content.Loader<D> initLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
        return platform.initLoader(id, args, callbacks);
    }

    @Override
    public <D> android.content.Loader<D> restartLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
        return platform.restartLoader(id, args, callbacks);
    }

    @Override
    public void destroyLoader(int id) {
        platform.destroyLoader(id);
    }

    @Override
    public <D> android.content.Loader<D> getLoader(int id) {
        return platform.getLoader(id);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        platform.dump(prefix, fd, writer, args);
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
