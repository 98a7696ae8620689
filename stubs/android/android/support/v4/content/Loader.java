// Stand-in for the support library's Loader: the type of the app's loaders, each a platform loader.
package android.support.v4.content;

public interface Loader<D> {
    // The loader's id.
    int getId();
}
