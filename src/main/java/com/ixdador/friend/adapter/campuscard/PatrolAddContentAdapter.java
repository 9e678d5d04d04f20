/*
 * Builds an editable block for each patrol type: a name, a repair switch, a note field and a
 * three-column grid of preset phrases. The switch picks which grid shows, abnormal when on and
 * normal when off. Tapping a phrase toggles it in a selection list for that bind, and the
 * space-joined list is written into both the note field and the item's content. Edits typed into
 * the field are copied back into the item, so the PatrolType objects hold what the user entered.
 */
package com.ixdador.friend.adapter.campuscard;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolType;

import dev.widget.switchbutton.DevSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class PatrolAddContentAdapter extends BaseQuickAdapter<PatrolType, BaseViewHolder> {
    /**
     * When 0, the view a_msg_write_content_we is hidden in every block; any other value shows it.
     */
    private int type;

    public PatrolAddContentAdapter(List<PatrolType> data, int type) {
        super(R.layout.view_add_patrollog, data);
        this.type = type;
    }

    /**
     * Replaces the backing list by reference and asks for a full rebind; type is updated after the
     * notify call.
     */
    public void setData(List<PatrolType> data, int type) {
        this.mData = data;
        notifyDataSetChanged();
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolder helper, final PatrolType patrolTypeitem) {
        helper.setText(R.id.tv_name, patrolTypeitem.typeName);
        final RecyclerView recyclerView = helper.getView(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (type == 0) {
            helper.setVisible(R.id.a_msg_write_content_we, false);
        } else {
            helper.setVisible(R.id.a_msg_write_content_we, true);
        }
        final DevSwitchButton switchButton = helper.getView(R.id.switch_btn);
        final EditText et_content = helper.getView(R.id.et_mark);
        // The watcher from the previous bind is kept as a tag and removed first. Otherwise setting
        // this item's text on a recycled field would also write that text into the earlier item's
        // content.
        Object oldWatcher = et_content.getTag(R.id.et_mark);
        if (oldWatcher instanceof TextWatcher) {
            et_content.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The old switch listener is dropped before setChecked, so the programmatic check cannot
        // fire the earlier item's handler, which would rewrite that item's isRepair and clear the
        // field.
        switchButton.setOnCheckedChangeListener(null);
        // An isRepair of 1 turns the switch on; any other value leaves it off.
        switchButton.setChecked(patrolTypeitem.isRepair == 1);
        et_content.setText(patrolTypeitem.content);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                patrolTypeitem.content = editable.toString();
            }
        };
        et_content.setTag(R.id.et_mark, watcher);
        et_content.addTextChangedListener(watcher);

        final PatrolStuatusAdapter abnormalAdapter = new PatrolStuatusAdapter(patrolTypeitem.abnormalList);
        // The selection starts empty on every bind and is shared by both grids, so phrases chosen
        // before a rebind are not restored from content.
        final List<String> nameList = new ArrayList<>();
        abnormalAdapter.setListener(new PatrolStuatusAdapter.onClickListener() {
            @Override
            public void onItemclick(String name) {
                // Tapping a name that is already selected removes it; otherwise the name is
                // appended. The loop breaks right after the removal, so it stops iterating over
                // the changed list. Example: tapping A, then B, then A gives [A], [A, B], [B] and
                // content "A ", "A B ", "B ".
                boolean ishas = false;
                if (nameList.size() != 0) {
                    for (String iname : nameList) {
                        if (iname.equals(name)) {
                            nameList.remove(name);
                            ishas = true;
                            break;
                        }
                    }
                    if (!ishas) nameList.add(name);
                } else {
                    nameList.add(name);
                }
                StringBuffer buffer = new StringBuffer();
                for (String iname :nameList) {
                    buffer.append(iname+" ");
                }
                patrolTypeitem.content = buffer.toString();
                // Setting the field also fires the watcher, which stores the same text into
                // content again.
                et_content.setText(buffer.toString());
            }
        });
        final PatrolStuatusAdapter normalAdapter = new PatrolStuatusAdapter(patrolTypeitem.normalList);
        normalAdapter.setListener(new PatrolStuatusAdapter.onClickListener() {
            @Override
            public void onItemclick(String name) {
                // The same toggle as the abnormal grid, working on the same selection and the same
                // field.
                boolean ishas = false;
                if (nameList.size() != 0) {
                    for (String iname : nameList) {
                        if (iname.equals(name)) {
                            nameList.remove(name);
                            ishas = true;
                            break;
                        }
                    }
                    if (!ishas) nameList.add(name);
                } else {
                    nameList.add(name);
                }

                StringBuffer buffer = new StringBuffer();
                for (String iname :nameList) {
                    buffer.append(iname+" ");
                }
                patrolTypeitem.content = buffer.toString();
                et_content.setText(buffer.toString());
            }
        });
        // The first grid follows the switch state that was just set from isRepair.
        if (switchButton.isChecked()) {
            recyclerView.setAdapter(abnormalAdapter);
        } else {
            recyclerView.setAdapter(normalAdapter);
        }
        // Installed only after setChecked, so binding itself never runs this handler.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle records isRepair, swaps the grid, empties the field and clears the
                // selection. The emptied field also resets content to "" through the watcher.
                if (b) {
                    patrolTypeitem.isRepair = 1;
                    recyclerView.setAdapter(abnormalAdapter);
                } else {
                    patrolTypeitem.isRepair = 0;
                    et_content.setText("");
                    recyclerView.setAdapter(normalAdapter);
                }
                et_content.setText("");
                nameList.clear();
            }
        });

    }
}
