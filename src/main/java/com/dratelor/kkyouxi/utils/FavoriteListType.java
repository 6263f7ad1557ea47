/*
 * Enumerates two favorite-list kinds with int values 1 and 2.
 */
package com.dratelor.kkyouxi.utils;

/**************
*
* @Description:列表类型（枚举类）
***********/
public enum FavoriteListType {
    Favorite(1),	 //收藏的视频
    WatchLater(2);   //稍后再看

    int value;
    FavoriteListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public FavoriteListType fromValue(int value) {
        // Any value other than Favorite's current value maps to WatchLater, e.g. 0 or 5.
        return Favorite.getValue() == value? Favorite: WatchLater;
    }
}
