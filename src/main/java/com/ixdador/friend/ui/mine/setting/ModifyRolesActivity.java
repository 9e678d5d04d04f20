/*
 * Shows the roles of the locally stored user in a grid for role switching, leaving what each cell
 * does to ModifyRoleAdapter.
 */
package com.ixdador.friend.ui.mine.setting;

import android.os.Bundle;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.MyGridView;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.mine.setting.adapter.ModifyRoleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 角色切换
 */

public class ModifyRolesActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_role)
    MyGridView rvRole;


    /**
     * Starts empty but is replaced in afterCreate by the stored user's roleList, so the adapter
     * receives that list and not this one.
     */
    List<Role> roleList = new ArrayList<>();

    ModifyRoleAdapter modifyRoleAdapter;

    @Override
    protected int getResourceId() {
        return R.layout.a_modify_roles;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("角色切换");
        // Roles come from local storage, not the network, so the grid reflects the user as last
        // saved.
        roleList = LocalStorageHelper.getUser().roleList;
        modifyRoleAdapter = new ModifyRoleAdapter(roleList, mContext);
        rvRole.setAdapter(modifyRoleAdapter);
    }
}
