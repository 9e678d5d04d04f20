/*
 * Connects a MineFragment to the views of its inflated layout and routes their clicks back to it.
 * The constructor looks up each required view by id under the given root. It stores some views
 * into the fragment's fields and attaches a debounced click listener to others that calls one
 * fragment method. unbind() undoes all of this in reverse: it clears the fragment's view fields,
 * then detaches and forgets every listener-bearing view. The constructor must run before unbind,
 * and unbind may run only once, because the target field serves as the bound/unbound flag between
 * them.
 */
package com.ixdador.friend.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.DevImageView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object from binding and call
 * unbind() when its view is torn down. It holds its own references to every clicked view so those
 * listeners can still be reached and removed once the fragment's fields are cleared.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled as the first step of unbind(), so a non-null value means the
   * bindings are live; unbind() relies on this to reject a second call.
   */
  private MineFragment target;

  /**
   * Kept here even though the fragment also receives this view as fMineTvNickName, because
   * unbind() nulls the fragment's field before it detaches listeners.
   */
  private View fMineTvNickNameView;

  private View fMineQrcodeView;

  /**
   * From here down, each view field belongs to a view that has a click handler but no matching
   * field in the fragment, so this binding holds the only reference to it.
   */
  private View llSearchRecordView;

  private View llAddchildView;

  private View llTeachMyLessonView;

  private View llTeachMyLeaveView;

  private View llTeachAfterView;

  private View llTeachBabyPerformView;

  private View llTeachMoreView;

  private View llActMinePeriodView;

  private View llActMyLessonView;

  private View llActMyLeaveView;

  private View llActBabyPerformView;

  private View llActMoreView;

  private View llExploreMinePeriodView;

  private View llExploreMyLessonView;

  private View llExploreMyLeaveView;

  private View llExploreMoreView;

  private View llNurseryLessonInfoView;

  private View llNurseryExamineView;

  private View llNurseryMealsView;

  private View llNurseryBabyPerformView;

  private View llNurseryMoreView;

  private View fMineFeedbackView;

  private View fMineTicketAndCardView;

  private View fMineHelpView;

  private View fMineAboutView;

  private View fMineSettingView;

  private View llMineAmountView;

  private View llMineCourseView;

  /**
   * Must be called on the UI thread with the root of the fragment's inflated layout. Every id is
   * required: if one is absent, ButterKnife's Utils throws an IllegalStateException quoting the
   * description string. Lookups run top to bottom, so a failure partway leaves the earlier fields
   * and listeners already set.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together; a view of the wrong class
    // under this id also throws, naming 'tvSign'.
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rvChild'", RecyclerView.class);
    // When a view needs both a field and a click handler, it is found as a plain View first. The
    // same object is then cast for the field and kept untyped for the listener, and the
    // description names both uses so an error points at either.
    view = Utils.findRequiredView(source, R.id.f_mine_tvNickName, "field 'fMineTvNickName' and method 'onUserClicked'");
    target.fMineTvNickName = Utils.castView(view, R.id.f_mine_tvNickName, "field 'fMineTvNickName'", TextView.class);
    fMineTvNickNameView = view;
    // DebouncingOnClickListener ignores a click that arrives before its pending re-enable has run
    // on the main thread. A fast double tap therefore reaches onUserClicked once. The anonymous
    // listener captures the final target, so it keeps the fragment reachable until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.f_mine_qrcode, "field 'fMineQrcode' and method 'onViewClicked'");
    // Cast to ImageView; the field type in MineFragment must accept an ImageView or this
    // assignment will not compile.
    target.fMineQrcode = Utils.castView(view, R.id.f_mine_qrcode, "field 'fMineQrcode'", ImageView.class);
    fMineQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The next eight views are display-only: they are assigned to fragment fields and get no
    // listener.
    target.fMinePhone = Utils.findRequiredViewAsType(source, R.id.f_mine_phone, "field 'fMinePhone'", TextView.class);
    target.fMineTvUserDesc = Utils.findRequiredViewAsType(source, R.id.f_mine_tvUserDesc, "field 'fMineTvUserDesc'", TextView.class);
    // The avatar and, below, ivSex are cast to DevImageView rather than ImageView, so the layout
    // must declare that class for these ids.
    target.fMineIvAvatar = Utils.findRequiredViewAsType(source, R.id.f_mine_ivAvatar, "field 'fMineIvAvatar'", DevImageView.class);
    target.tvMineCoin = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin, "field 'tvMineCoin'", TextView.class);
    target.tvMineAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_mine_amount1, "field 'tvMineAmount1'", TextView.class);
    target.tvMineAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_mine_amount2, "field 'tvMineAmount2'", TextView.class);
    target.tvMineCourse = Utils.findRequiredViewAsType(source, R.id.tv_mine_course, "field 'tvMineCourse'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", DevImageView.class);
    // The description mentions only the method because no fragment field receives this view. If it
    // is missing, the error message names onLlSearchRecordClicked.
    view = Utils.findRequiredView(source, R.id.ll_search_record, "method 'onLlSearchRecordClicked'");
    llSearchRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSearchRecordClicked();
      }
    });
    // The handler name is called directly. Renaming it in MineFragment breaks compilation here
    // rather than failing silently at runtime.
    view = Utils.findRequiredView(source, R.id.ll_addchild, "method 'onLladdchildClicked'");
    llAddchildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLladdchildClicked();
      }
    });
    // The ll_teach_* group of rows is wired next; each row calls its own handler, and none shares
    // a listener instance.
    view = Utils.findRequiredView(source, R.id.ll_teach_my_lesson, "method 'onLlTeachMyLessonClicked'");
    llTeachMyLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTeachMyLessonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_my_leave, "method 'onLlTeachMyLeaveClicked'");
    llTeachMyLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTeachMyLeaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_after, "method 'onLlTeachAfterClicked'");
    llTeachAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTeachAfterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_baby_perform, "method 'onLlTeachBabyPerformClicked'");
    llTeachBabyPerformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTeachBabyPerformClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_more, "method 'onLlTeachMoreClicked'");
    llTeachMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTeachMoreClicked();
      }
    });
    // The id and the handler name differ here (ll_act_mine_period calls onLlActPeriodClicked), so
    // a search by id will not find the handler; the same holds for ll_explore_mine_period below.
    view = Utils.findRequiredView(source, R.id.ll_act_mine_period, "method 'onLlActPeriodClicked'");
    llActMinePeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActPeriodClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_my_lesson, "method 'onLlActMyLessonClicked'");
    llActMyLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActMyLessonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_my_leave, "method 'onLlActMyLeaveClicked'");
    llActMyLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActMyLeaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_baby_perform, "method 'onLlActBabyPerformClicked'");
    llActBabyPerformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActBabyPerformClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_more, "method 'onLlActMoreClicked'");
    llActMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlActMoreClicked();
      }
    });
    // The ll_explore_* group has no baby-perform row, unlike the teach and act groups.
    view = Utils.findRequiredView(source, R.id.ll_explore_mine_period, "method 'onLlExplorePeriodClicked'");
    llExploreMinePeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlExplorePeriodClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_explore_my_lesson, "method 'onLlExploreMyLessonClicked'");
    llExploreMyLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlExploreMyLessonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_explore_my_leave, "method 'onLlExploreMyLeaveClicked'");
    llExploreMyLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlExploreMyLeaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_explore_more, "method 'onLlExploreMoreClicked'");
    llExploreMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlExploreMoreClicked();
      }
    });
    // The ll_nursery_* group replaces the period and leave rows with lesson info, examine and
    // meals.
    view = Utils.findRequiredView(source, R.id.ll_nursery_lesson_info, "method 'onLlNurseryLessonInfoClicked'");
    llNurseryLessonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlNurseryLessonInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nursery_examine, "method 'onLlNurseryExamineClicked'");
    llNurseryExamineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlNurseryExamineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nursery_meals, "method 'onLlNurseryMealsClicked'");
    llNurseryMealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlNurseryMealsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nursery_baby_perform, "method 'onLlNurseryBabyPerformClicked'");
    llNurseryBabyPerformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlNurseryBabyPerformClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nursery_more, "method 'onLlNurseryMoreClicked'");
    llNurseryMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlNurseryMoreClicked();
      }
    });
    // The f_mine_* rows that follow have handlers only; the fragment holds no fields for them.
    view = Utils.findRequiredView(source, R.id.f_mine_feedback, "method 'onFMineFeedbackClicked'");
    fMineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMineFeedbackClicked();
      }
    });
    // This handler drops the F prefix used by its neighbours (onMineTicketAndCardClicked), so it
    // must be matched exactly in MineFragment.
    view = Utils.findRequiredView(source, R.id.f_mine_ticket_and_card, "method 'onMineTicketAndCardClicked'");
    fMineTicketAndCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMineTicketAndCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.f_mine_help, "method 'onFMineHelpClicked'");
    fMineHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMineHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.f_mine_about, "method 'onFMineAboutClicked'");
    fMineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMineAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.f_mine_setting, "method 'onFMineSettingClicked'");
    fMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMineSettingClicked();
      }
    });
    // The amount and course rows are clickable containers. Their text views, tvMineAmount1,
    // tvMineAmount2 and tvMineCourse, were bound as fields above.
    view = Utils.findRequiredView(source, R.id.ll_mine_amount, "method 'onLlMineAmountClicked'");
    llMineAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineAmountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_course, "method 'onLlMineCourseClicked'");
    llMineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineCourseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws. Reading into a local and nulling the
    // field first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment outlive its view without holding the old hierarchy.
    // The fragment must not touch these fields after unbind() until a new binding is made.
    target.tvSign = null;
    target.rvChild = null;
    target.fMineTvNickName = null;
    target.fMineQrcode = null;
    target.fMinePhone = null;
    target.fMineTvUserDesc = null;
    target.fMineIvAvatar = null;
    target.tvMineCoin = null;
    target.tvMineAmount1 = null;
    target.tvMineAmount2 = null;
    target.tvMineCourse = null;
    target.ivSex = null;

    // The listener is removed before the field is nulled, since this field is the only way left to
    // reach the view. Removing it also drops the listener's captured reference to the fragment.
    fMineTvNickNameView.setOnClickListener(null);
    fMineTvNickNameView = null;
    fMineQrcodeView.setOnClickListener(null);
    fMineQrcodeView = null;
    // Views bound only for clicks are released the same way; without this step their listeners
    // would keep calling into a fragment whose fields are now null.
    llSearchRecordView.setOnClickListener(null);
    llSearchRecordView = null;
    llAddchildView.setOnClickListener(null);
    llAddchildView = null;
    llTeachMyLessonView.setOnClickListener(null);
    llTeachMyLessonView = null;
    llTeachMyLeaveView.setOnClickListener(null);
    llTeachMyLeaveView = null;
    llTeachAfterView.setOnClickListener(null);
    llTeachAfterView = null;
    llTeachBabyPerformView.setOnClickListener(null);
    llTeachBabyPerformView = null;
    llTeachMoreView.setOnClickListener(null);
    llTeachMoreView = null;
    llActMinePeriodView.setOnClickListener(null);
    llActMinePeriodView = null;
    llActMyLessonView.setOnClickListener(null);
    llActMyLessonView = null;
    llActMyLeaveView.setOnClickListener(null);
    llActMyLeaveView = null;
    llActBabyPerformView.setOnClickListener(null);
    llActBabyPerformView = null;
    llActMoreView.setOnClickListener(null);
    llActMoreView = null;
    llExploreMinePeriodView.setOnClickListener(null);
    llExploreMinePeriodView = null;
    llExploreMyLessonView.setOnClickListener(null);
    llExploreMyLessonView = null;
    llExploreMyLeaveView.setOnClickListener(null);
    llExploreMyLeaveView = null;
    llExploreMoreView.setOnClickListener(null);
    llExploreMoreView = null;
    llNurseryLessonInfoView.setOnClickListener(null);
    llNurseryLessonInfoView = null;
    llNurseryExamineView.setOnClickListener(null);
    llNurseryExamineView = null;
    llNurseryMealsView.setOnClickListener(null);
    llNurseryMealsView = null;
    llNurseryBabyPerformView.setOnClickListener(null);
    llNurseryBabyPerformView = null;
    llNurseryMoreView.setOnClickListener(null);
    llNurseryMoreView = null;
    fMineFeedbackView.setOnClickListener(null);
    fMineFeedbackView = null;
    fMineTicketAndCardView.setOnClickListener(null);
    fMineTicketAndCardView = null;
    fMineHelpView.setOnClickListener(null);
    fMineHelpView = null;
    fMineAboutView.setOnClickListener(null);
    fMineAboutView = null;
    fMineSettingView.setOnClickListener(null);
    fMineSettingView = null;
    llMineAmountView.setOnClickListener(null);
    llMineAmountView = null;
    // This is the last view stored by the constructor. Any view added there with a listener needs
    // a matching removal and nulling pair in this method.
    llMineCourseView.setOnClickListener(null);
    llMineCourseView = null;
  }
}
