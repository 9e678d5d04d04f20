/*
 * Shows join-request push messages in a list and lets the user act on them. getView binds each
 * PushItem to a recycled row through a view holder. It sets the operation label from
 * pushContentType, and for type 1 rows it shows agree and refuse buttons or a result label. Every
 * click comes back to the adapter's onClick. The buttons call the campus server, and on response
 * code 0 they mark the item, store it through DBHelperPushMessage and redraw the list. A title tap
 * either runs isHeadTeacher and then opens ConsentJoinSmartSchoolAty, or, when mSchool is null,
 * offers a fresh login for type 3 items.
 */
package com.ixdador.friend.ui.home.push.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.WelcomeActivity;
import com.ixdador.friend.ui.mine.setting.ConsentJoinSmartSchoolAty;
import com.ixdador.friend.widget.dialog.ConfirmDialog;

import dev.adapter.DevBaseAdapter;
import dev.app.DevActivityManager;
import dev.gson.GsonHelper;
import dev.util.DateHelper;
import dev.widget.DevToast;

import java.util.List;

/**
 *加入消息
 * */
public class PushJoinAdapter extends DevBaseAdapter<PushItem> implements View.OnClickListener {
    /**
     * The school passed at construction, possibly null. When null, agree and refuse return at once
     * and title taps only react for type 3 items. getSchool also returns it as the fallback.
     */
    private School mSchool;
    /**
     * Set from the ResponseObject of the isHeadTeacher call. The value "1" sends type 2 to the
     * consent screen.
     */
    private String isTeacher;
    /**
     * The same Context handed to super, kept here for the relogin dialog to start WelcomeActivity.
     */
    private Context context;
    protected UserDetail user;

    /**
     * The list t is passed to the base class as the adapter's data, and mSchool may be null.
     */
    public PushJoinAdapter(Context context, List<PushItem> t, School mSchool) {
        super(context, t);
        this.mSchool = mSchool;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushFriendItemViewHolder holder;
        // Child views are looked up only when a row is inflated. A recycled convertView brings its
        // holder back through getTag, so the findViewById calls run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_push_link, null);
            holder = new PushFriendItemViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.i_push_friend_tvTitle);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.i_push_friend_ivAvatar);
            holder.tvDate = (TextView) convertView.findViewById(R.id.i_push_friend_tvDate);
            holder.tvOperateContent = (TextView) convertView.findViewById(R.id.i_push_friend_tvContent);
            holder.btRefuse = (Button) convertView.findViewById(R.id.i_push_friend_btRefuse);
            holder.btAgree = (Button) convertView.findViewById(R.id.i_push_friend_btAgree);
            holder.tvResult = (TextView) convertView.findViewById(R.id.i_push_friend_tvResult);
            holder.llTitle = (LinearLayout) convertView.findViewById(R.id.i_push_friend_llTitle);
            holder.tvValidateInfo = (TextView) convertView.findViewById(R.id.i_push_friend_tvValidateInfo);
            convertView.setTag(holder);
        } else holder = (PushFriendItemViewHolder) convertView.getTag();
        // The holder's item is replaced on every bind, since a recycled row may have shown another
        // position.
        holder.pushMessageItem = getItem(position);
        // The cast requires the adapter's context to be a FragmentActivity, and head_default is
        // used as the placeholder image.
        WCApplication.getImageFetcher((FragmentActivity) mContext, R.drawable.head_default)
                .loadImage(CommonTools.getFullPath(holder.pushMessageItem.pushImage), holder.ivAvatar);
        holder.tvTitle.setText(holder.pushMessageItem.pushSender);
        holder.tvDate.setText(DateHelper.wechat_time(holder.pushMessageItem.createTime));
        // The item rides on the view's tag so onClick can tell which row was tapped without a
        // position.
        holder.llTitle.setTag(holder.pushMessageItem);
        holder.llTitle.setOnClickListener(this);
        // Text is set before the button logic, and initShowUI touches only the two text views.
        initShowUI(holder);
        if (holder.pushMessageItem.pushContentType == 1) {
            // Only "apply to join" rows (type 1) show their buttons or result label:
            // operationResult 2 is unhandled, 1 agreed and 0 refused.
            if (holder.pushMessageItem.operationResult == 2) {
                // Tags and listeners are attached only in this branch, which is also the only
                // place the buttons become visible.
                holder.btAgree.setVisibility(View.VISIBLE);
                holder.btRefuse.setVisibility(View.VISIBLE);
                holder.tvResult.setVisibility(View.GONE);
                holder.btAgree.setTag(holder.pushMessageItem);
                holder.btRefuse.setTag(holder.pushMessageItem);
                holder.btAgree.setOnClickListener(this);
                holder.btRefuse.setOnClickListener(this);
            } else if (holder.pushMessageItem.operationResult == 1) {
                holder.tvResult.setText("已同意");
                holder.btAgree.setVisibility(View.GONE);
                holder.btRefuse.setVisibility(View.GONE);
                holder.tvResult.setVisibility(View.VISIBLE);
            } else if (holder.pushMessageItem.operationResult == 0) {
                holder.tvResult.setText("已拒绝");
                holder.btAgree.setVisibility(View.GONE);
                holder.btRefuse.setVisibility(View.GONE);
                holder.tvResult.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows of other types hide buttons and result so a recycled type 1 row does not leave
            // them showing.
            holder.btAgree.setVisibility(View.GONE);
            holder.btRefuse.setVisibility(View.GONE);
            holder.tvResult.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Example: type 2 shows 同意加入 with the item's pushContent, and type 7 shows two empty texts.
     */
    private void initShowUI(PushFriendItemViewHolder holder) {
        // Types 1 to 4 set the operation text and show pushContent. Type 5 and any other value
        // clear both texts.
        switch (holder.pushMessageItem.pushContentType) {
            //申请加入
            case 1:
                holder.tvOperateContent.setText("申请加入");
                holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
                break;
            case 2:
                holder.tvOperateContent.setText("同意加入");
                holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
                break;
            case 3:
                holder.tvOperateContent.setText("拒绝加入");
                holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
                break;
            case 4:
                holder.tvOperateContent.setText("删除加入");
                holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
                break;
            case 5:
            default:
                holder.tvOperateContent.setText("");
                holder.tvValidateInfo.setText("");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // All three listeners set in getView point to this adapter, so the tapped view's id picks
        // the action.
        switch (view.getId()) {
            case R.id.i_push_friend_llTitle:
                // With a school, any type except 3 opens the consent screen after the teacher
                // check, and type 3 taps do nothing.
                if (mSchool != null) {
                    PushItem pushMessageItem = (PushItem) view.getTag();
                    if (pushMessageItem.pushContentType != 3) {
                        getIsTeacher(mContext, mSchool.schoolId, pushMessageItem);
                    }
                } else {
                    // Without a school, only type 3 rows react by offering a new login, and other
                    // types do nothing.
                    PushItem pushMessageItem = (PushItem) view.getTag();
                    if (pushMessageItem.pushContentType == 3) {
                        final ConfirmDialog mainDialog = new ConfirmDialog(mContext);
                        mainDialog.setMessage("您是否要重新登录\n以加入智慧校园");
                        mainDialog.setCancelable(true);
                        mainDialog.setButtonInfo("重新登录");
                        // On OK the welcome screen is started first, then exit finishes the
                        // activities tracked by DevActivityManager, and the dialog is closed last.
                        mainDialog.setOnOkClickListener(() -> {
                            context.startActivity(new Intent(context, WelcomeActivity.class));
                            exit(mContext);
                            mainDialog.dismiss();
                        });
                        mainDialog.show();
                    }
                }
                break;
            case R.id.i_push_friend_btRefuse:
                // The item and its stored copy are marked refused only once the server answers 0.
                PushItem tag = (PushItem) view.getTag();
                refuseJoinSmartSchool(tag);
                break;
            case R.id.i_push_friend_btAgree:
                // The item and its stored copy are marked agreed only once the server answers 0.
                PushItem agree = (PushItem) view.getTag();
                agreeJoinSmartSchool(agree);
                break;
        }
    }

    /**
     *确认加入
     */
    private void agreeJoinSmartSchool(PushItem pushItem) {
        // Ids are sent as strings; mSchool.schoolId is read here, so this returns at once when no
        // school was given.
        if (mSchool == null) {
            return;
        }
        // Sends the item's operationapplyId together with the current school's id. The callback
        // shows 正在同意... while the request runs.
        HttpHelperWisdomCampus.agreeJoinSmartSchool(mContext, String.valueOf(
                pushItem.operationapplyId), String.valueOf(mSchool.schoolId),
                new AjaxCallBackString(mContext, "正在同意...") {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            RichHttpResponse<String> result = GsonHelper.fromJson(t,
                                    new TypeToken<RichHttpResponse<String>>() {
                                    }.getType());
                            if (result != null) {
                                // Code 8000 returns with no toast and no change. Any other nonzero
                                // code shows the server's ResponseResult and leaves the row
                                // unhandled.
                                if (result.ResponseCode == 8000) {
                                    return;
                                }
                                if (result.ResponseCode != 0) {
                                    DevToast.showShortToast(mContext,
                                            result.ResponseResult);
                                    return;
                                }
                                DevToast.showShortToast(mContext,
                                        "您已同意对方的认证请求!");

                                // 更改数据状态
                                pushItem.operationResult = 1;
                                // With operationResult set to 1, the redraw shows 已同意 and hides
                                // both buttons for this row.
                                DBHelperPushMessage.updatePush(mContext, pushItem);
                                PushJoinAdapter.this.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parse failure is printed and swallowed, so the row stays unhandled
                            // and its buttons remain.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // Failures are left entirely to the base callback, and the item is not
                        // changed.
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    /**
     *拒绝加入
     */
    private void refuseJoinSmartSchool(PushItem pushItem) {
        // Ids are sent as strings; mSchool.schoolId is read here, so this returns at once when no
        // school was given.
        if (mSchool == null) {
            return;
        }
        // Same request shape as agree, against the refuse endpoint, with 正在拒绝... shown meanwhile.
        HttpHelperWisdomCampus.refuseJoinSmartSchool(mContext,
                String.valueOf(pushItem.operationapplyId),
                String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext, "正在拒绝...") {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            RichHttpResponse<String> result = GsonHelper
                                    .fromJson(t,
                                            new TypeToken<RichHttpResponse<String>>() {
                                            }.getType());
                            if (result != null) {
                                // Response handling matches agree: 8000 is silent, nonzero shows
                                // ResponseResult, and only 0 changes state.
                                if (result.ResponseCode == 8000) {
                                    return;
                                }
                                if (result.ResponseCode != 0) {
                                    DevToast.showShortToast(mContext,
                                            result.ResponseResult);
                                    return;
                                }
                                DevToast.showShortToast(mContext,
                                        "您已拒绝对方的认证请求!");
                                // The value 0 makes getView show 已拒绝 and hide the buttons on the
                                // next redraw.
                                pushItem.operationResult = 0;
                                DBHelperPushMessage.updatePush(mContext,pushItem);
                                PushJoinAdapter.this.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     *判断用户是否为老师
     */
    private void getIsTeacher(Context context, long schoolId, PushItem pushItem) {
        // Called only from a title tap with a non-null mSchool, whose id is queried. The school
        // put into the intent is looked up from the item's own schoolId instead.
        HttpHelperWisdomCampus.isHeadTeacher(context, schoolId, new AjaxCallBackString(context, "正在加载") {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                try {
                    RichHttpResponse<String> response = GsonHelper.fromJson(t,
                            new TypeToken<RichHttpResponse<String>>() {
                            }.getType());
                    // Only code 0 opens the screen. Other codes do nothing, and exceptions from
                    // parsing or reading the response are caught below, so nothing opens then
                    // either.
                    if (response.ResponseCode == 0) {
                        isTeacher = response.ResponseObject;
                        Intent intent = new Intent();
                        intent.setClass(mContext, ConsentJoinSmartSchoolAty.class);
                        intent.putExtra("pushItem", pushItem);
                        intent.putExtra("school", getSchool(pushItem.schoolId));
                        //如果是老师
                        if (isTeacher.equals("1")) {
                            intent.putExtra("type", 2);
                        }
                        //不是老师
                        else {
                            //如果是未处理状态
                            if (pushItem.operationResult == 2) {
                                intent.putExtra("type", 0);
                            } else {
                                intent.putExtra("type", 2);
                            }
                        }
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *关闭所有Activity
     */
    public static void exit(Context context) {
        // Finishes every activity tracked by DevActivityManager, and the context argument is not
        // read.
        DevActivityManager.finishAllActivity();
    }

    /**
     * Compares the item's schoolId string with each school id in the logged-in user's list after
     * String.valueOf, so "12" matches schoolId 12. A null id, a null or empty list, or no match
     * returns mSchool.
     */
    private School getSchool(String schoolId) {
        List<School> list = WCApplication.getUserDetailInstance().schoolList;
        if (schoolId != null && (list != null && list.size() > 0)) {
            for (School element : list) {
                if (schoolId.equals(String.valueOf(element.schoolId))) {
                    return element;
                }
            }
        }
        return mSchool;
    }

    /**
     * Per-row cache of child views kept in the row's tag. Its pushMessageItem is rebound on each
     * getView call.
     */
    public class PushFriendItemViewHolder {
        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvDate;
        TextView tvOperateContent;
        Button btRefuse;
        Button btAgree;
        TextView tvCode;
        TextView tvResult;
        PushItem pushMessageItem;
        public LinearLayout llTitle;
        public TextView tvValidateInfo;
    }
}
