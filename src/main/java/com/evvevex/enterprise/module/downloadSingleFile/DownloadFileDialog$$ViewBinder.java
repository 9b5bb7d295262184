/*
 * Assigns DownloadFileDialog's loading image and progress text from the source by id, casting each
 * view to its field's type and throwing if an id is missing. unbind sets both fields back to null.
 * The dialog runs this binding in its onCreate.
 */
package com.evvevex.enterprise.module.downloadSingleFile;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class DownloadFileDialog$$ViewBinder<T extends DownloadFileDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.customFrameLoadImg = finder.castView(finder.findRequiredView(source, R.id.customFrameLoadImg, "field 'customFrameLoadImg'"), R.id.customFrameLoadImg, "field 'customFrameLoadImg'");
    target.progressText = finder.castView(finder.findRequiredView(source, R.id.progress_text, "field 'progressText'"), R.id.progress_text, "field 'progressText'");
  }

  @Override public void unbind(T target) {
    target.customFrameLoadImg = null;
    target.progressText = null;
  }
}
