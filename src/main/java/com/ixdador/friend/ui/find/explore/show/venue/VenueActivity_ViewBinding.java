/*
 * Looks up the views of a VenueActivity layout by resource id, stores them in the activity's
 * fields, and wires four clickable views to the activity's one onViewClicked handler; unbind
 * undoes all of it. The one-argument constructor searches the window's decor view, so the
 * activity's content must already be set when it runs. The binder keeps the target and the four
 * clickable views as its only state, so unbind can detach their listeners. Unbind can succeed
 * once; a second call throws.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

import dev.widget.ProgressWebView;

public class VenueActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here is how unbind tells that the bindings were already
   * cleared.
   */
  private VenueActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners; every other view is
   * reached through the target's fields.
   */
  private View tvLessonMoreView;
  private View tvTeacherMoreView;
  private View tvCommentMoreView;
  private View ivBuyTicketView;

  @UiThread
  public VenueActivity_ViewBinding(VenueActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueActivity_ViewBinding(final VenueActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the field in the error, so a layout that drops one of
    // these ids fails at bind time.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", ProgressWebView.class);
    target.rvLesson = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'rvLesson'", RecyclerView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", ListView.class);
    target.marqueeView1 = Utils.findRequiredViewAsType(source, R.id.marqueeView1, "field 'marqueeView1'", MarqueeView.class);
    target.marqueeView2 = Utils.findRequiredViewAsType(source, R.id.marqueeView2, "field 'marqueeView2'", MarqueeView.class);
    target.llMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'llMarquee'", LinearLayout.class);
    target.ivTeacher1 = Utils.findRequiredViewAsType(source, R.id.iv_teacher1, "field 'ivTeacher1'", ImageView.class);
    target.tvTeacher1 = Utils.findRequiredViewAsType(source, R.id.tv_teacher1, "field 'tvTeacher1'", TextView.class);
    target.tvTeacherHonor1 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_honor1, "field 'tvTeacherHonor1'", TextView.class);
    target.ivTeacher2 = Utils.findRequiredViewAsType(source, R.id.iv_teacher2, "field 'ivTeacher2'", ImageView.class);
    target.tvTeacher2 = Utils.findRequiredViewAsType(source, R.id.tv_teacher2, "field 'tvTeacher2'", TextView.class);
    target.tvTeacherHonor2 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_honor2, "field 'tvTeacherHonor2'", TextView.class);
    target.ivTeacher3 = Utils.findRequiredViewAsType(source, R.id.iv_teacher3, "field 'ivTeacher3'", ImageView.class);
    target.tvTeacher3 = Utils.findRequiredViewAsType(source, R.id.tv_teacher3, "field 'tvTeacher3'", TextView.class);
    target.tvTeacherHonor3 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_honor3, "field 'tvTeacherHonor3'", TextView.class);
    target.llTeacher1 = Utils.findRequiredViewAsType(source, R.id.ll_teacher1, "field 'llTeacher1'", LinearLayout.class);
    target.llTeacher2 = Utils.findRequiredViewAsType(source, R.id.ll_teacher2, "field 'llTeacher2'", LinearLayout.class);
    target.llTeacher3 = Utils.findRequiredViewAsType(source, R.id.ll_teacher3, "field 'llTeacher3'", LinearLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llVenueCourse = Utils.findRequiredViewAsType(source, R.id.ll_venue_course, "field 'llVenueCourse'", LinearLayout.class);
    target.llVenueTeacher = Utils.findRequiredViewAsType(source, R.id.ll_venue_teacher, "field 'llVenueTeacher'", LinearLayout.class);
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    // The field keeps its underscore name; renaming it means changing this line and the matching
    // line in unbind.
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    // The description string is used only in the error message if tv_lesson_more is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_lesson_more, "method 'onViewClicked'");
    tvLessonMoreView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts after
    // the previous click has run, and this holds across all such listeners, so two quick taps on
    // different views here fire only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same method with themselves as argument, so onViewClicked has to
        // tell them apart by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_more, "method 'onViewClicked'");
    tvTeacherMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "method 'onViewClicked'");
    tvCommentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_buy_ticket, "method 'onViewClicked'");
    ivBuyTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local because the field is cleared on the next lines while the fields of the
    // target still have to be nulled.
    VenueActivity target = this.target;
    // Guards against a second unbind, after which the target reference would be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any activity code that runs after unbind
    // and touches them will hit null.
    target.mBanner = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvEvaluate = null;
    target.wvContent = null;
    target.rvLesson = null;
    target.lvComment = null;
    target.marqueeView1 = null;
    target.marqueeView2 = null;
    target.llMarquee = null;
    target.ivTeacher1 = null;
    target.tvTeacher1 = null;
    target.tvTeacherHonor1 = null;
    target.ivTeacher2 = null;
    target.tvTeacher2 = null;
    target.tvTeacherHonor2 = null;
    target.ivTeacher3 = null;
    target.tvTeacher3 = null;
    target.tvTeacherHonor3 = null;
    target.llTeacher1 = null;
    target.llTeacher2 = null;
    target.llTeacher3 = null;
    target.tvAge = null;
    target.tvTime = null;
    target.llVenueCourse = null;
    target.llVenueTeacher = null;
    target.llTeacher = null;
    target.tv_star = null;

    // The anonymous listeners capture the target, so each one is detached before its view
    // reference is dropped; otherwise the views would keep the activity reachable.
    tvLessonMoreView.setOnClickListener(null);
    tvLessonMoreView = null;
    tvTeacherMoreView.setOnClickListener(null);
    tvTeacherMoreView = null;
    tvCommentMoreView.setOnClickListener(null);
    tvCommentMoreView = null;
    ivBuyTicketView.setOnClickListener(null);
    ivBuyTicketView = null;
  }
}
