/*
 * Declares an empty class with no members or behaviour.
 */
package com.example.zhangkai.autozb.adapter.mine;

public class HomeMaintenanceFundAdapter{
}
