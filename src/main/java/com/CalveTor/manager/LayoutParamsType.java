/*
 * Chooses how the double-size container methods read their width and height.
 */
package com.CalveTor.manager;

/**
 * 是百分比还是固定值的一个枚举类
 */
public enum LayoutParamsType {
    Percentage, FixedValue
}
