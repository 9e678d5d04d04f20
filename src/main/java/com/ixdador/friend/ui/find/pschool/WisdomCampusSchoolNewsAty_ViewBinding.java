/*
 * Binds the views of the WisdomCampusSchoolNewsAty form into the activity's fields and sends
 * clicks on nine of them to its methods. Those views are the title bar's OK text, the type
 * selector, the cover image, the phone checkbox, the show-model text, the receivers row and the
 * text, picture and video add buttons. The other views are only looked up and assigned. Each
 * clickable view is also kept in its own field so unbind can detach its listener. unbind nulls
 * every bound activity field and those view fields, and a second call throws.
 */
package com.ixdador.friend.ui.find.pschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class WisdomCampusSchoolNewsAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private WisdomCampusSchoolNewsAty target;

  /**
   * This and the eight view fields below each hold one clickable view, so unbind can remove its
   * click listener.
   */
  private View view2131690569;

  private View view2131689754;

  private View view2131690387;

  private View view2131690390;

  private View view2131690392;

  private View view2131690393;

  private View view2131690385;

  private View view2131690386;

  private View view2131690242;

  @UiThread
  public WisdomCampusSchoolNewsAty_ViewBinding(WisdomCampusSchoolNewsAty target) {
    // Uses the window's decor view as the root, so every required id is looked up across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WisdomCampusSchoolNewsAty_ViewBinding(final WisdomCampusSchoolNewsAty target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is absent or has another type; the
    // quoted text names the field in that error.
    target.vCommonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivBack, "field 'vCommonTitleIvBack'", ImageView.class);
    target.vCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_tvTitle, "field 'vCommonTitleTvTitle'", TextView.class);
    target.vCommonTitleTextIvLine = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_ivLine, "field 'vCommonTitleTextIvLine'", ImageView.class);
    // Clickable views are found with findRequiredView and cast in a separate step, so the raw View
    // can be stored and given a listener; the message names both the field and the target method.
    view = Utils.findRequiredView(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK' and method 'addSchoolNews'");
    target.vCommonTitleTextTvOK = Utils.castView(view, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    view2131690569 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so the OK action is
    // not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSchoolNews();
      }
    });
    target.vCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_rlTitle, "field 'vCommonTitleRlTitle'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // A click on the type row calls changeType, while tvType is bound only as a field.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'changeType'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType();
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etAuthor = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'etAuthor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'addCover'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view2131690387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCover();
      }
    });
    target.etDigest = Utils.findRequiredViewAsType(source, R.id.et_digest, "field 'etDigest'", EditText.class);
    // Clicks on the phone checkbox go to checkApplyPhone; cbApply below is bound without any
    // handler.
    view = Utils.findRequiredView(source, R.id.cb_phone, "field 'cbPhone' and method 'checkApplyPhone'");
    target.cbPhone = Utils.castView(view, R.id.cb_phone, "field 'cbPhone'", CheckBox.class);
    view2131690390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkApplyPhone();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_Phone, "field 'llPhone'", LinearLayout.class);
    target.cbApply = Utils.findRequiredViewAsType(source, R.id.cb_apply, "field 'cbApply'", CheckBox.class);
    // The show-model text calls showModel when clicked.
    view = Utils.findRequiredView(source, R.id.tv_show_model, "field 'tvShowModel' and method 'showModel'");
    target.tvShowModel = Utils.castView(view, R.id.tv_show_model, "field 'tvShowModel'", TextView.class);
    view2131690392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModel();
      }
    });
    target.llApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'llApply'", LinearLayout.class);
    // The receivers row opens the receiver selection through toSelectReciversDialog; tvReceivers
    // is bound only as a field.
    view = Utils.findRequiredView(source, R.id.ll_recivers, "field 'llRecivers' and method 'toSelectReciversDialog'");
    target.llRecivers = Utils.castView(view, R.id.ll_recivers, "field 'llRecivers'", LinearLayout.class);
    view2131690393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectReciversDialog();
      }
    });
    target.tvReceivers = Utils.findRequiredViewAsType(source, R.id.tv_receivers, "field 'tvReceivers'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // Each of the three add buttons calls its own add method: text, picture or video content.
    view = Utils.findRequiredView(source, R.id.iv_add_text, "field 'ivAddText' and method 'addTextContent'");
    target.ivAddText = Utils.castView(view, R.id.iv_add_text, "field 'ivAddText'", ImageView.class);
    view2131690385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTextContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture' and method 'addImageContent'");
    target.ivAddPicture = Utils.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'", ImageView.class);
    view2131690386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'addVideoContent'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    view2131690242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideoContent();
      }
    });
  }

  /**
   * May run only once per binding; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WisdomCampusSchoolNewsAty target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.vCommonTitleIvBack = null;
    target.vCommonTitleTvTitle = null;
    target.vCommonTitleTextIvLine = null;
    target.vCommonTitleTextTvOK = null;
    target.vCommonTitleRlTitle = null;
    target.tvType = null;
    target.llType = null;
    target.etTitle = null;
    target.etAuthor = null;
    target.ivCover = null;
    target.etDigest = null;
    target.cbPhone = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.cbApply = null;
    target.tvShowModel = null;
    target.llApply = null;
    target.llRecivers = null;
    target.tvReceivers = null;
    target.rvContent = null;
    target.ivAddText = null;
    target.ivAddPicture = null;
    target.ivAddVideo = null;

    // Each stored view loses its click listener and is then dropped, so the listeners can no
    // longer call into the activity.
    view2131690569.setOnClickListener(null);
    view2131690569 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
    view2131690387.setOnClickListener(null);
    view2131690387 = null;
    view2131690390.setOnClickListener(null);
    view2131690390 = null;
    view2131690392.setOnClickListener(null);
    view2131690392 = null;
    view2131690393.setOnClickListener(null);
    view2131690393 = null;
    view2131690385.setOnClickListener(null);
    view2131690385 = null;
    view2131690386.setOnClickListener(null);
    view2131690386 = null;
    view2131690242.setOnClickListener(null);
    view2131690242 = null;
  }
}
