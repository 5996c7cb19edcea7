package app.fetch;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A resource fetcher for local URIs that opens its data through a {@link ContentResolver}.
 *
 * @param <T> The type of data this fetcher produces.
 **/
public abstract class ContentUriFetcher<T> implements DataFetcher<T> {

  /**
   * Fixed at construction, so every loadData call on this instance opens the same URI through the
   * same resolver.
   */
  public final Uri uri;

  public final ContentResolver resolver;

  /**
   * Last opened data, kept so cleanup can close it; null until openData succeeds.
   */
  public T data;

  /**
   * @param resolver A {@link ContentResolver} to use to load the data.
   * @param uri      The uri pointing to the local resource.
   **/
  public ContentUriFetcher(ContentResolver resolver, Uri uri) {
    this.resolver = resolver;
    this.uri = uri;
  }

  /**
   * Opens the data for the given local {@link Uri}.
   *
   * @param uri      The local {@link Uri}.
   * @param resolver A {@link ContentResolver} to use to open the data.
   * @return The data opened for the {@link Uri}.
   * @throws FileNotFoundException If the resource cannot be found.
   **/
  public abstract T openData(Uri uri, ContentResolver resolver) throws FileNotFoundException;

  /**
   * Close the data.
   *
   * @param data The data to close.
   * @throws IOException if we are unable to close the data.
   **/
  public abstract void close(T data) throws IOException;

  @Override
  public final void loadData(Priority priority,
    DataCallback<? super T> callback) {
    try {
      // The result is stored before the callback runs, so cleanup can still close it if the
      // callback throws.
      callback.onDataReady(data = openData(uri, resolver));
    } catch (FileNotFoundException exception) {
      // Only FileNotFoundException is reported through onLoadFailed; any other exception from
      // openData or the callback propagates.
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", exception);
      }
      callback.onLoadFailed(exception);
    }
  }

  @Override
  public void cleanup() {
    // Null when openData threw or loadData never ran, so there is nothing to close.
    if (data != null) {
      try {
        close(data);
      } catch (IOException ignored) {

      }
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
