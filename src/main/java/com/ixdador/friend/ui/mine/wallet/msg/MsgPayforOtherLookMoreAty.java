/*
 * Shows the recipients a message package is being paid for. The list of users and the package come
 * from the launching Intent's extras. The screen shows the package's name, a type icon and the
 * recipient count. An inner BaseAdapter then lists each user's real name beside the first parent's
 * name.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;

/**
 *
 *用来查看支付消息包代收费的具体代收费用户，以及学生名
 *
 */

public class MsgPayforOtherLookMoreAty extends SuperFragmentActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_package_type)
    ImageView iv_package_type;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.lv_user)
    ListView lvUser;
    /**
     * The same list object is handed to UserAdapter, and getView reads this field directly rather
     * than the adapter's copy of the reference.
     */
    private ArrayList<UserDetail> selectedUserInfoList;
    private UserAdapter adapter;
    private MsgPackage msgPackage;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {



        setContentView(R.layout.a_msg_pay_for_other_lookmore);
        ButterKnife.bind(this);
        initTitleBar("接收人详情");
        // Both extras are required: the Intent must carry "msg_replace_users" as a serializable
        // ArrayList of UserDetail and "msg_package" as a MsgPackage, since both values are
        // dereferenced below without null checks.
        selectedUserInfoList =
                (ArrayList<UserDetail>) getIntent().getExtras().getSerializable("msg_replace_users");
        msgPackage =
                (MsgPackage) getIntent().getExtras().getSerializable("msg_package");
        // Type 1 selects the single-deposit icon; every other type value, including 0, falls
        // through to the time-deposit icon.
        if(msgPackage.getType()==1){
            iv_package_type.setImageResource(R.drawable.single_deposit);
        }else{
            iv_package_type.setImageResource(R.drawable.time_deposit);
        }
        tvName.setText(msgPackage.getName().toString());
        // The count is the number of selected users; for example three users display "数量: 3".
        tvSize.setText("数量: "+selectedUserInfoList.size());

        adapter=new UserAdapter(mContext,selectedUserInfoList);
        lvUser.setAdapter(adapter);
    }


    /**
     * Rows are recycled through a ViewHolder kept in each row view's tag, and the item id is
     * simply the position.
     */
    class UserAdapter extends BaseAdapter{
        private Context context;
        private ArrayList<UserDetail> datas;
        public UserAdapter(Context context, ArrayList<UserDetail> datas){
            this.context=context;
            this.datas=datas;
        }
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserAdapter.ViewHolder holder = null;
            // Only a new row is inflated and looked up; a recycled convertView already holds its
            // ViewHolder in the tag, so findViewById runs once per row view.
            if (convertView == null) {
                holder = new UserAdapter.ViewHolder();
                convertView = View.inflate(context, R.layout.i_other_look_more,
                        null);
                holder.tvName=(TextView)convertView.findViewById(R.id.tv_student_name);
                holder.tvParrentName=(TextView)convertView.findViewById(R.id.tv_parname);
                convertView.setTag(holder);
            } else {
                holder = (UserAdapter.ViewHolder) convertView.getTag();
            }
            // This reads the activity's list, which is the same object passed in as datas when the
            // adapter was built.
            holder.mUserDetail=selectedUserInfoList.get(position);
            holder.tvName.setText(holder.mUserDetail.getRealName());
            // Only the first parent's name is shown, followed by a label suffix, so each
            // UserDetail is expected to carry at least one parent entry.
            holder.tvParrentName.setText( holder.mUserDetail.getParentList().get(0).getParentname()+"(家长姓名)");
            return convertView;
        }
        class ViewHolder {
            TextView tvName;
            TextView tvParrentName;
            UserDetail mUserDetail;
        }

    }


}
