/*
 * A patrol check type with its content and lists of normal and abnormal strings; isRepair starts
 * at 0.
 */
package com.ixdador.friend.pojo.patrol;

import java.util.List;

public class PatrolType {
    public String type;
    public String typeName;
    public String content;
    public List<String> normalList;
    public List<String> abnormalList;
    /**
     * 是否需要补的模块：0不需要补，1需要补
     */
    public int isRepair = 0;
}
