// Stand-in for the image.compress library (not served): progress of one compression.
package image.compress.core;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
