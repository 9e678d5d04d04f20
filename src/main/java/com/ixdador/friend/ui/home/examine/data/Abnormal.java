/*
 * Holds one abnormality label together with the ExamineAty category constant that decides which
 * selection map the adapter checks.
 */
package com.ixdador.friend.ui.home.examine.data;

public class Abnormal {
    /**
     * 异常信息
     */
    public String content;
    /**
     * 异常类别 0：精神异常  1：口腔异常  2：表面异常
     */
    public int categoryId;

    
    public Abnormal(String content, int categoryId) {
        this.content = content;
        this.categoryId = categoryId;
    }
    
}
