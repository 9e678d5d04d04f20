/*
 * Group variant of the chat screen: it hides the presence subtitle, sets message type 1, and shows
 * a title button that opens the group's detail page for the current conversation.
 */
package com.ixdador.friend.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.contacts.groups.GroupDetailActivity;

public class GroupChatAty extends ChatBaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presence applies only to single chats, so the subtitle is hidden here.
        this.tvState.setVisibility(View.GONE);
        this.mMessageType = 1;
        ImageView ivOperate = (ImageView) findViewById(R.id.v_common_title_detail);
        ivOperate.setVisibility(View.VISIBLE);
        ivOperate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(GroupChatAty.this, GroupDetailActivity.class);
                // mToID set up by ChatBaseAty is passed on as the group id, so it must be filled
                // before this click can happen.
                i.putExtra("groupId", GroupChatAty.this.mToID);
                GroupChatAty.this.startActivity(i);
            }
        });
    }
}
