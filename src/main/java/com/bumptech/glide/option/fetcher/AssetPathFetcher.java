/*
 * Opens an asset through a subclass-supplied method, hands the result to the callback, and later
 * releases it through a subclass-supplied close method. loadData stores the opened data in a field
 * so that cleanup can close it afterwards. Before loadData succeeds the field is null and cleanup
 * closes nothing.
 */
package com.bumptech.glide.option.fetcher;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

/**
 * A base class for loading data types from an {@link AssetManager}.
 * 从一个{@link AssetManager}加载数据基类
 *
 * @param <T> The data type that can be loaded as an asset.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
  private final String a;
  private final AssetManager b;
  private T c;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.b = assetManager;
    this.a = assetPath;
  }

  @Override
  public void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
    try {
      c = a(b, a);
    } catch (IOException e) {
      if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }
      // On an IOException the callback gets the failure and the method returns before onDataReady,
      // leaving the field as it was.
      callback.onLoadFailed(e);
      return;
    }

    callback.onDataReady(c);
  }

  @Override
  public void cleanup() {
    if (c != null) {
      try {
        a(c);
      } catch (IOException e) {
        // Ignored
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

  protected abstract T a(AssetManager assetManager, String assetPath) throws IOException;

  protected abstract void a(T data) throws IOException;
}
