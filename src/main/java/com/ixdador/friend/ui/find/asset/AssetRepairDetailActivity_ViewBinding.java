/*
 * Binds the asset repair detail screen's views into an AssetRepairDetailActivity through Butter
 * Knife. The constructor finds each required view under a root view by resource id, casts it, and
 * stores it in the activity's fields. Three of those views also get click listeners that call
 * showStartTimeDialog, toNext and toRefuse on the activity. unbind later clears every field and
 * listener and works only once. Both constructors are meant for the UI thread.
 */
package com.ixdador.friend.ui.find.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetRepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; it is set to null once bindings are cleared.
   */
  private AssetRepairDetailActivity target;

  /**
   * The clickable views are held here as well as in the activity, so unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View tvRepairEndtimeView;

  private View btAssetApplyView;

  private View btAssetCancleView;

  @UiThread
  public AssetRepairDetailActivity_ViewBinding(AssetRepairDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetRepairDetailActivity_ViewBinding(final AssetRepairDetailActivity target, View source) {
    this.target = target;

    // Temporary reused by the three views that need both a field and a click listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not found or the view is
    // not the given class; the quoted text names the field in that message.
    target.vCommonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivBack, "field 'vCommonTitleIvBack'", ImageView.class);
    target.vCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_tvTitle, "field 'vCommonTitleTvTitle'", TextView.class);
    target.vCommonTitleIvShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivShare, "field 'vCommonTitleIvShare'", ImageView.class);
    target.vCommonTitleLlShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_llShare, "field 'vCommonTitleLlShare'", LinearLayout.class);
    // Stored as a plain View, so it is only looked up and never cast.
    target.vCommonTitleTextIvLine = Utils.findRequiredView(source, R.id.v_common_title_text_ivLine, "field 'vCommonTitleTextIvLine'");
    target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    target.vCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_rlTitle, "field 'vCommonTitleRlTitle'", RelativeLayout.class);
    target.tvAssetItem = Utils.findRequiredViewAsType(source, R.id.tv_asset_item, "field 'tvAssetItem'", TextView.class);
    target.llAssetItem = Utils.findRequiredViewAsType(source, R.id.ll_asset_item, "field 'llAssetItem'", LinearLayout.class);
    target.tvRepairRemark = Utils.findRequiredViewAsType(source, R.id.tv_repair_remark, "field 'tvRepairRemark'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rvWorker = Utils.findRequiredViewAsType(source, R.id.rv_worker, "field 'rvWorker'", RecyclerView.class);
    target.llWorkerList = Utils.findRequiredViewAsType(source, R.id.ll_worker_list, "field 'llWorkerList'", LinearLayout.class);
    target.rvLeader = Utils.findRequiredViewAsType(source, R.id.rv_leader, "field 'rvLeader'", RecyclerView.class);
    target.llLeaderList = Utils.findRequiredViewAsType(source, R.id.ll_leader_list, "field 'llLeaderList'", LinearLayout.class);
    target.etRepairRemark = Utils.findRequiredViewAsType(source, R.id.et_repair_remark, "field 'etRepairRemark'", EditText.class);
    target.llLeader = Utils.findRequiredViewAsType(source, R.id.ll_leader, "field 'llLeader'", LinearLayout.class);
    target.etRepairBalance = Utils.findRequiredViewAsType(source, R.id.et_repair_balance, "field 'etRepairBalance'", EditText.class);
    // Looked up uncast first so that one instance can be cast into the field, remembered for
    // unbind, and given a listener; the description names both the field and the method, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_repair_endtime, "field 'tvRepairEndtime' and method 'showStartTimeDialog'");
    target.tvRepairEndtime = Utils.castView(view, R.id.tv_repair_endtime, "field 'tvRepairEndtime'", TextView.class);
    tvRepairEndtimeView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartTimeDialog();
      }
    });
    target.llWorker = Utils.findRequiredViewAsType(source, R.id.ll_worker, "field 'llWorker'", LinearLayout.class);
    // The apply button follows the same pattern, routing clicks to toNext.
    view = Utils.findRequiredView(source, R.id.bt_asset_apply, "field 'btAssetApply' and method 'toNext'");
    target.btAssetApply = Utils.castView(view, R.id.bt_asset_apply, "field 'btAssetApply'", Button.class);
    btAssetApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
    // The cancel button routes clicks to toRefuse.
    view = Utils.findRequiredView(source, R.id.bt_asset_cancle, "field 'btAssetCancle' and method 'toRefuse'");
    target.btAssetCancle = Utils.castView(view, R.id.bt_asset_cancle, "field 'btAssetCancle'", Button.class);
    btAssetCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefuse();
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetRepairDetailActivity target = this.target;
    // A second unbind call, or one made after clearing, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the guard above rejects any later call.
    this.target = null;

    target.vCommonTitleIvBack = null;
    target.vCommonTitleTvTitle = null;
    target.vCommonTitleIvShare = null;
    target.vCommonTitleLlShare = null;
    target.vCommonTitleTextIvLine = null;
    target.vCommonTitleTextTvOK = null;
    target.vCommonTitleRlTitle = null;
    target.tvAssetItem = null;
    target.llAssetItem = null;
    target.tvRepairRemark = null;
    target.rvContent = null;
    target.llContent = null;
    target.tvDetail = null;
    target.rvWorker = null;
    target.llWorkerList = null;
    target.rvLeader = null;
    target.llLeaderList = null;
    target.etRepairRemark = null;
    target.llLeader = null;
    target.etRepairBalance = null;
    target.tvRepairEndtime = null;
    target.llWorker = null;
    target.btAssetApply = null;
    target.btAssetCancle = null;
    target.tvNotice = null;

    // The anonymous listeners capture target, so detaching them stops these views from holding a
    // reference to the activity after unbinding.
    tvRepairEndtimeView.setOnClickListener(null);
    tvRepairEndtimeView = null;
    btAssetApplyView.setOnClickListener(null);
    btAssetApplyView = null;
    btAssetCancleView.setOnClickListener(null);
    btAssetCancleView = null;
  }
}
