/*
 * Shows a sign-up confirmation for one child and one course, all read from intent extras, plus a
 * horizontal list holding that child's avatar and name. Pressing btn_ok sends a SignUpSend whose
 * type depends on the position text. On success a dialog appears, and acknowledging it finishes
 * the activity; on failure the server's message is toasted.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.SignSuccess;
import com.ixdador.friend.bean.course.SignUpSend;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;
import com.ixdador.friend.widget.dialog.SignPopupOkDialog;

import java.util.ArrayList;
import java.util.List;

public class SignConfirmActivity extends SuperFragmentActivity implements View.OnClickListener {

    @BindView(R.id.tx_coursename)
    TextView txCoursename;
    @BindView(R.id.tx_classposition)
    TextView txClassposition;
    @BindView(R.id.tx_teacher)
    TextView txTeacher;
    @BindView(R.id.tx_classroom)
    TextView txClassroom;
    @BindView(R.id.tv_classhour)
    TextView tvClasshour;
    @BindView(R.id.tv_peoplenum)
    TextView tvPeoplenum;
    @BindView(R.id.btn_ok)
    Button btnok;
    private SignPopupOkDialog msignpopupDialog;
    private SignConfirmDialog msignConfirmDialog;
    private SignConfirmDialog msignConfirmDialog1;
    /**
     * childid and courseid go into the sign-up request; num and bookNum are only displayed.
     */
    int childid;
    int courseid;
    private RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    /**
     * mDatas (image URLs) and ITEM_NAMES are parallel lists shared with the adapter; entry i of
     * each describes the same child.
     */
    private List<String> mDatas = new ArrayList<>();
    private List<String> ITEM_NAMES = new ArrayList<>();
    int[] GRID_URL = new int[]{R.drawable.dinosaur, R.drawable.dinosaur, R.drawable.videoimg, R.drawable.videoimg};
    /**
     * Decides the request type in SignUp, so it must be present in the extras.
     */
    String position;
    int bookNum;
    int num;
    String coursename;

    @Override
    protected int getResourceId() {
        return R.layout.a_sign_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("报名");
        Intent intent = getIntent();
        // Requires the intent to carry extras; getInt returns 0 for any int key that is missing.
        Bundle bundle = intent.getExtras();
        String childname = bundle.getString("childname");
        position = bundle.getString("position");
        coursename = bundle.getString("coursename");
        String teachername = bundle.getString("teachername");
        String classroom = bundle.getString("classroom");
        String babyhead = bundle.getString("babyhead");
        courseid = bundle.getInt("courseid");
        childid = bundle.getInt("childid");
        num = bundle.getInt("num");
        bookNum = bundle.getInt("booknum");
        txCoursename.setText(coursename);
        txClassposition.setText(position);
        txTeacher.setText(teachername);
        txClassroom.setText(classroom);
        // Shows the lesson count with the 节 unit, e.g. num 12 gives "12节".
        tvClasshour.setText(Integer.toString(num) + "节");
        tvPeoplenum.setText(Integer.toString(bookNum));
        // babyhead may be null; the adapter then shows the dinosaur placeholder instead of loading
        // a URL.
        mDatas.add(babyhead);
        ITEM_NAMES.add(childname);
        // Same view as btnok; clicks reach onClick, which starts the sign-up.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.sign_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout makes the avatar list scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(this, mDatas, ITEM_NAMES);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                SignUp();
                break;
            default:
                break;

        }
    }

    public void SignUp() {
        SignUpSend signUpSend = new SignUpSend();
        signUpSend.childId = childid;
        signUpSend.courseId = courseid;
        // The 固定班位 position sends type "0"; any other position sends "1".
        if (position.equals("固定班位")) {
            signUpSend.type = "0";
        } else {
            signUpSend.type = "1";
        }
        RetrofitKingsFactory.getKingsEarlyTeachApi().getSignup(signUpSend).enqueue(new KingsCallBack<SignSuccess>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<SignSuccess> response) {
                // Code 0 means the sign-up was accepted; any other code shows the server's
                // responseResult and leaves the screen open.
                if (response.responseCode == 0) {
                    signdialogok();
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }

    /**
     * Pressing the dialog's button finishes this activity, returning the user to the previous
     * screen.
     */
    private void signdialogok() {
        msignpopupDialog = new SignPopupOkDialog(mContext);
        msignpopupDialog.setMessage("恭喜！报名成功！报名成功后三天可预约上课,不要忘记哦。");
        msignpopupDialog.setButtonokInfo("我知道了");
        msignpopupDialog.setTopHead(GRID_URL[0]);
        msignpopupDialog.setOnOkClickListener(new SignPopupOkDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                finish();
            }
        });
        msignpopupDialog.show();
    }

    private void signdialog() {
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage("该课程适合6-8个月的宝宝，您的宝宝只有4个月，确定报名吗？");
        msignConfirmDialog.setButtonokInfo("确定报名");
        msignConfirmDialog.setButtoncancelInfo("再考虑下");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelItemClick() {

            }
        });
        msignConfirmDialog.show();
    }

    /**
     * Item count comes from ITEM_NAMES, so mDatas must hold at least as many entries or
     * get(position) throws.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<String> mDatas;
        private List<String> ITEM_NAMES;
        /**
         * Optional; click handlers are attached only in onBindViewHolder, and only when this is
         * set.
         */
        private OnItemClickLitener mOnItemClickLitener;

        public interface OnItemClickLitener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        /**
         * Must be set before items are bound; rows bound earlier get no handlers until they are
         * bound again.
         */
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public GalleryAdapter(Context context, List<String> datats, List<String> names) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
            ITEM_NAMES = names;
        }

        @Override
        public int getItemCount() {
            return ITEM_NAMES.size();
        }

        /**
         * 创建ViewHolder
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View view = mInflater.inflate(R.layout.gridview_reservations, viewGroup,
                    false);
            ViewHolder viewHolder = new ViewHolder(view);

            // The image and name views are looked up once per holder and cached, so binding does
            // no id lookups.
            viewHolder.mImg = (ImageView) view.findViewById(R.id.f_singhead);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.t_name);
            return viewHolder;
        }

        /**
         * 设置值
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            if (mDatas.get(position) == null) {
                viewHolder.mImg.setImageResource(R.drawable.dinosaur);
            } else {
                DownImageFromNet.DownImage downImage = new DownImageFromNet.DownImage(viewHolder.mImg);
                downImage.execute(mDatas.get(position));
            }
            viewHolder.mTxt.setText(ITEM_NAMES.get(position));
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time instead of captured at bind time, so
                        // it stays right after items move.
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
                    }
                });

                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(viewHolder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the click listener
                        // can also fire when the press is released.
                        return false;
                    }
                });
            }
        }

        /**
         * mImg and mTxt are filled by onCreateViewHolder and read on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            ImageView mImg;
            TextView mTxt;

        }

    }
}
