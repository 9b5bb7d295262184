/*
 * Binds the remote-control screen's twelve views into the activity's fields and wires click
 * handling when the activity calls ButterKnife.bind on itself. findRequiredView throws if the
 * layout lacks an id, naming the quoted field and methods, and castView converts the found view to
 * the field's declared type. The back button and five icon views get debounced listeners that
 * forward to the activity. unbind clears only the field references and leaves the listeners on the
 * views.
 */
package com.evvevex.enterprise.module.hdmiController;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class TelecontrollerActivity$$ViewBinder<T extends TelecontrollerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button carries two bindings, so one tap runs onClickBack first and then onClick
    // with the tapped view, both through this single listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack', method 'onClickBack', and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener shares one enabled flag across all debounced listeners and
    // re-enables it by posting to the main thread, so only the first click in that window is
    // forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
        target.onClick(p0);
      }
    });
    // Views without a click binding are looked up and cast in one expression; the id goes to
    // castView only so its error message can name it.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.tvVideoName = finder.castView(finder.findRequiredView(source, R.id.tv_video_name, "field 'tvVideoName'"), R.id.tv_video_name, "field 'tvVideoName'");
    target.playerSeekbar = finder.castView(finder.findRequiredView(source, R.id.player_seekbar, "field 'playerSeekbar'"), R.id.player_seekbar, "field 'playerSeekbar'");
    target.currentTime = finder.castView(finder.findRequiredView(source, R.id.current_time, "field 'currentTime'"), R.id.current_time, "field 'currentTime'");
    target.totalTime = finder.castView(finder.findRequiredView(source, R.id.total_time, "field 'totalTime'"), R.id.total_time, "field 'totalTime'");
    // The play icon and the four icons after it all forward to the activity's shared onClick,
    // which branches on the view id.
    view = finder.findRequiredView(source, R.id.ic_play, "field 'icPlay' and method 'onClick'");
    target.icPlay = finder.castView(view, R.id.ic_play, "field 'icPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_add, "field 'icAdd' and method 'onClick'");
    target.icAdd = finder.castView(view, R.id.ic_add, "field 'icAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_reduce, "field 'icReduce' and method 'onClick'");
    target.icReduce = finder.castView(view, R.id.ic_reduce, "field 'icReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_rq, "field 'icRq' and method 'onClick'");
    target.icRq = finder.castView(view, R.id.ic_rq, "field 'icRq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_ff, "field 'icFf' and method 'onClick'");
    target.icFf = finder.castView(view, R.id.ic_ff, "field 'icFf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all twelve view fields, so code that touches them after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.tvVideoName = null;
    target.playerSeekbar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.icPlay = null;
    target.icAdd = null;
    target.icReduce = null;
    target.icRq = null;
    target.icFf = null;
  }
}
