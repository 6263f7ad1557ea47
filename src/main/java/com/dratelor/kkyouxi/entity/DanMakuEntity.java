package com.dratelor.kkyouxi.entity;

/**
 * Extends BaseEntity with two package-private string fields and no methods.
 */
public class DanMakuEntity extends BaseEntity {
    String c;
    String t;
}
