/*
 * Shows the explore shortcuts for tickets, evaluations, lessons and history, each bound to a click
 * handler. Tickets open directly. The other three first ask isEmptyView about the stored user. The
 * lesson entry opens the lesson list only when that check returns false, and otherwise shows an
 * empty page titled for the section.
 */
package com.ixdador.friend.ui.find.explore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.core.BaseFragment;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.find.explore.lesson.ExploreLessonActivity;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;

public class ExploreMineFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore_mine;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {

    }

    /**
     * Returns true when the stored user's exploratorium value is not 1 and the first role is
     * neither teacher nor class leader. Example: a parent with value 0 gets true, the same parent
     * with value 1 gets false, and a teacher gets false whatever the value.
     */
    private boolean isEmptyView(){
        User user = LocalStorageHelper.getUser();
        if(user.getExploratorium()!=1&&
                !user.roles[0].equals("ROLE_TEACHER")&&
                !user.roles[0].equals("ROLE_CLASS_LEADER")){
            return true;
        }
        return false;
    }
    @OnClick(R.id.ll_ticket)
    public void onLlTicketClicked() {
        // The ticket list opens without any role or exploratorium check.
        startActivity(new Intent(mContext,MyTicketListActivity.class));
    }

    @OnClick(R.id.ll_evaluate)
    public void onLlEvaluateClicked() {
        boolean empty = isEmptyView();
        if(empty){
            Intent intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title","我的评价");
            startActivity(intent);
        }else{
            Intent intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title","我的评价");
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_lesson)
    public void onLlLessonClicked() {
        boolean empty = isEmptyView();
        if(empty){
            Intent intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title","我的课程");
            startActivity(intent);
        }else{//我的课程
            startActivity(new Intent(mContext, ExploreLessonActivity.class));
        }
    }

    @OnClick(R.id.ll_history)
    public void onLlHistoryClicked() {
        boolean empty = isEmptyView();
        if(empty){
            Intent intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title","探索足迹");
            startActivity(intent);
        }else{
            Intent intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title","探索足迹");
            startActivity(intent);
        }
    }
}
