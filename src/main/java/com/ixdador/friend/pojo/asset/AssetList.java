/*
 * Wraps one page of asset items together with the personnel type they were listed for, through
 * plain getters and setters.
 */
package com.ixdador.friend.pojo.asset;

public class AssetList {

    /**
     * personnelType : teacher
     */

    private Page<AssetItem> pages;
    private String personnelType;

    public Page<AssetItem> getPages() {
        return pages;
    }

    public void setPages(Page<AssetItem> pages) {
        this.pages = pages;
    }

    public String getPersonnelType() {
        return personnelType;
    }

    public void setPersonnelType(String personnelType) {
        this.personnelType = personnelType;
    }
}
