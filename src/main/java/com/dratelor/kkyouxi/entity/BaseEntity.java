/*
 * Declares an empty abstract base class that DanMakuEntity extends.
 */
package com.dratelor.kkyouxi.entity;

public abstract class BaseEntity {
}
