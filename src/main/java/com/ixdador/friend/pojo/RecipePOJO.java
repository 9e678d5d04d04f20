/*
 * Response wrapper holding a list of recipes and whether the user may edit them.
 */
package com.ixdador.friend.pojo;

import java.util.List;

public class RecipePOJO {
    public List<Recipe> recipeList;//	食谱
    public boolean editPermission;//	是否有编辑该食谱的权限
}
