/*
 * Shown after a group is created. It reads "groupId" (0 when the extra is missing), and its invite
 * row opens FriendSelectAty with that id, which puts that screen in invite mode for any non-zero
 * id. This screen then closes.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 创建成功页面
 */
public class GroupCreateCompleteAty extends SuperFragmentActivity {

  private int mGroupId;

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    setContentView(R.layout.a_group_create_complete);
    initTitleBar("创建成功");
    mGroupId = getIntent().getIntExtra("groupId", 0);
    findViewById(R.id.a_group_create_complete_llInvite).setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                Intent intent = new Intent(GroupCreateCompleteAty.this,FriendSelectAty.class);
                intent.putExtra("groupId", mGroupId);
                startActivity(intent);
                // This screen closes once the picker starts, so pressing back there does not
                // return here.
                finish();
              }
            });
  }
}
