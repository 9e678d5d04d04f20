/*
 * Callback that CascadingMenuView calls with each Area clicked in its third column.
 */
package com.ixdador.friend.widget.cascadingmenu;

import com.ixdador.friend.pojo.Area;

public interface CascadingMenuViewOnSelectListener {
    void getValue(Area model);
}
