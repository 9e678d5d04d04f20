/*
 * Nutrition-facts record with one Integer per nutrient, plus capacity and a catch-all other. The
 * boxed types let any value be null when absent, so unboxing needs a null check.
 */
package com.ixdador.friend.pojo;

public class Nutrition {
    public Integer id;
    public Integer capacity;
    public Integer protein;
    public Integer potassium;
    public Integer carbohydrate;
    public Integer dietaryFiber;
    public Integer saturatedFats;
    public Integer transFats;
    public Integer cholesterol;
    public Integer totalFat;
    public Integer calcium;
    public Integer iron;
    public Integer phosphorus;
    public Integer vitaminA;
    public Integer vitaminC;
    public Integer sodium;
    public Integer sugar;
    public Integer humidity;
    public Integer other;
}
