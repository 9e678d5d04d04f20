package com.ixdador.friend;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.pojo.UserDetail;

import java.util.List;

/**
 * Lists users for picking; each row shows the user's realName next to a checkbox.
 */
public class AuditManAdapter extends BaseQuickAdapter<UserDetail, BaseViewHolder> {

    public AuditManAdapter(List<UserDetail> data) {
        super(R.layout.i_treeview_child_contact, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserDetail item) {
        helper.setText(R.id.contact_list_item_name, item.realName);
        ((CheckBox)helper.getView(R.id.cbCheckbox)).setChecked(item.isSelected());
        // The whole row is the click target. Selection state lives on the UserDetail item, and the
        // checkbox mirrors it on bind and after each toggle.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                ((CheckBox)helper.getView(R.id.cbCheckbox)).setChecked(item.isSelected());
            }
        });
    }

}
