// Stand-in for MagicIndicator's IPagerTitleView (not served by any registry): a title that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager moves away from this title; percent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The pager moves onto this title; percent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
