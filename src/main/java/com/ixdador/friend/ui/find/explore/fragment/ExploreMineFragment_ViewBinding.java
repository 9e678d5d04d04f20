/*
 * Connects the four entry views of ExploreMineFragment to its click handlers, and detaches them
 * later. The constructor finds each required view under the source root, keeps it in a field and
 * installs a debouncing listener that forwards to the matching method. Unbind clears the target
 * and every listener, so the views stop referencing the fragment.
 */
package com.ixdador.friend.ui.find.explore.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ExploreMineFragment_ViewBinding implements Unbinder {
  private ExploreMineFragment target;

  private View view2131691386;

  private View view2131691446;

  private View view2131691447;

  private View view2131691448;

  @UiThread
  public ExploreMineFragment_ViewBinding(final ExploreMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the text names the method
    // for that error.
    view = Utils.findRequiredView(source, R.id.ll_ticket, "method 'onLlTicketClicked'");
    view2131691386 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTicketClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluate, "method 'onLlEvaluateClicked'");
    view2131691446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlEvaluateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lesson, "method 'onLlLessonClicked'");
    view2131691447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlLessonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onLlHistoryClicked'");
    view2131691448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlHistoryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131691386.setOnClickListener(null);
    view2131691386 = null;
    view2131691446.setOnClickListener(null);
    view2131691446 = null;
    view2131691447.setOnClickListener(null);
    view2131691447 = null;
    view2131691448.setOnClickListener(null);
    view2131691448 = null;
  }
}
