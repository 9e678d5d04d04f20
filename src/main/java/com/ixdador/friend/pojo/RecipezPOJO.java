/*
 * Wrapper holding only a list of Recipez, with no edit-permission flag.
 */
package com.ixdador.friend.pojo;

import java.util.List;

public class RecipezPOJO {
    public List<Recipez> recipeList;//	食谱
}
