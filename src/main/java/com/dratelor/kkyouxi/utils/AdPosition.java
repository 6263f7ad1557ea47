/*
 * Enumerates two ad positions, each carrying an int value that callers read through getValue and
 * may overwrite through setValue.
 */
package com.dratelor.kkyouxi.utils;

/**************
*
* @Description: 广告位枚举类
***********/
public enum AdPosition {
    AD_POS_VIDEO(1),
    AD_POS_GAME_IMAGE(2);

    int value;

    AdPosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
