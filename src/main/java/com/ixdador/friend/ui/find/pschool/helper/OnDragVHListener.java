package com.ixdador.friend.ui.find.pschool.helper;

/**
 * 拖动中的ViewHolder的回调
 */
public interface OnDragVHListener {
    /*
     * 选中item操作
     */
    void onItemSelected();

    /*
     * 拖完动完成动作
     */
    void onItemFinish();
}
