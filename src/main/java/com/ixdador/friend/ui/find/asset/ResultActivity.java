/*
 * Shows a result screen with two buttons: one closes it, and the other closes it and opens the
 * asset repair detail screen. Callers build the launching intent with newIntent, which stores the
 * id under "id". doOnCreate reads the id back into mId and uses 0 when the extra is absent. toNext
 * then passes mId on to the detail screen.
 */
package com.ixdador.friend.ui.find.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class ResultActivity extends SuperFragmentActivity {

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.bt_to_back)
    Button btToBack;
    @BindView(R.id.bt_to_next)
    Button btToNext;

    /**
     * Set in doOnCreate, so it is only meaningful after creation; it is 0 if the intent lacked the
     * extra.
     */
    private int mId;

    public static Intent newIntent(Context context, int id) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        initTitleBar("提示");
        mId = getIntent().getIntExtra("id",0);
    }

    @OnClick(R.id.bt_to_back)
    public void toBack() {
        finish();
    }

    @OnClick(R.id.bt_to_next)
    public void toNext() { //成功以后跳转的进度详情页面
        // finish only marks the activity to close, so the startActivity below still runs, and the
        // detail screen replaces this one instead of stacking on top of it.
        finish();
    	startActivity(AssetRepairDetailActivity.newIntent(mContext, mId));
    }
}
