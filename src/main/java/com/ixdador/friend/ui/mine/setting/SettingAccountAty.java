/*
 * Account and security screen that labels the user's first role in Chinese and sends taps on its
 * rows to the phone change, password change or role change screens. The layout comes from
 * getResourceId, and ButterKnife binds the click method. The role label is refreshed in onResume,
 * so a change made on the role screen shows when the user returns.
 */
package com.ixdador.friend.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

/***
 * 帐号与安全
 * 
 */
public class SettingAccountAty extends SuperFragmentActivity {

    @BindView(R.id.tv_setting_account_roles)
    TextView tvSettingAccountRoles;

    @Override
    protected int getResourceId() {
        return R.layout.a_setting_account;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("帐号与安全");

    }


    /**
     * Each tap builds its own Intent, and an id matched by no case does nothing.
     */
    @OnClick({2131690418, 2131690420, 2131690422, 2131690424})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.a_setting_account_llPhone://更换手机号码

                intent = new Intent(this, SettingPhoneAty.class);
                intent.putExtra("vcode_type", 2);
                startActivity(intent);
                break;
            case R.id.a_setting_account_llPassword://修改密码
                intent = new Intent(this, ModifyPasswordActivity.class);
                intent.putExtra("activity_action", 2);
                startActivity(intent);

                break;
            case R.id.ll_setting_account_roles://修改角色身份

                intent = new Intent(this, ModifyRolesActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only roles[0] is read, so the array must hold at least one element. The stored user is
        // fetched again for each comparison. Any role string no branch matches, including an
        // unknown one, is shown as 销售. Example: roles {"ROLE_TEACHER", "ROLE_PARENT"} shows 老师.
        if (LocalStorageHelper.getUser().roles[0].equals("ROLE_PARENT")) {
            tvSettingAccountRoles.setText("家长");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_TEACHER")) {
            tvSettingAccountRoles.setText("老师");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_CLASS_LEADER")) {
            tvSettingAccountRoles.setText("班主任");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_ACCOUNT")) {
            tvSettingAccountRoles.setText("财务");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_ADMIN")) {
            tvSettingAccountRoles.setText("系统管理员");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_CHILDREN")) {
            tvSettingAccountRoles.setText("小孩");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_DEPARTMENT_MANAGER")) {
            tvSettingAccountRoles.setText("部门主管");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_EMPLOYEE")) {
            tvSettingAccountRoles.setText("职工");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_GM")) {
            tvSettingAccountRoles.setText("总经理");
        } else if (LocalStorageHelper.getUser().roles[0].equals("ROLE_USER")) {
            tvSettingAccountRoles.setText("用户");
        } else {
            tvSettingAccountRoles.setText("销售");
        }
    }
}
