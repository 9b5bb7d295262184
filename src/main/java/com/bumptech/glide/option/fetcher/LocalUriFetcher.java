package com.bumptech.glide.option.fetcher;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches data for a {@link Uri} using a {@link ContentResolver}.
 *
 * 使用 {@link ContentResolver} 从 {@link Uri} 获取数据
 *
 * @param <T> The type of the data that will be obtained for the local resource.
 *
 *            T是本地资源将获取的数据的类型。
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  /**
   * c holds the opened data until cleanup, and stays null if opening failed.
   */
  private final ContentResolver b;
  private final Uri a;
  private T c;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.b = contentResolver;
    this.a = uri;
  }

  /**
   * This is final, so subclasses change only how data is opened and closed. Only
   * FileNotFoundException is reported to the callback. Other exceptions propagate to the caller.
   */
  @Override
  public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
    try {
      c = b(a, b);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
      return;
    }

    callback.onDataReady(c);
  }

  /**
   * Releases the data only if opening succeeded. IOException from closing is swallowed.
   */
  @Override
  public void cleanup() {
    if (c != null) {
      try {
        a(c);
      } catch (IOException e) {
        // Ignored.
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

  protected abstract T b(Uri uri, ContentResolver contentResolver)
          throws FileNotFoundException;

  protected abstract void a(T data) throws IOException;
}
