/*
 * Declares an empty class; its instances carry no fields or data.
 */
package com.example.zhangkai.autozb.network.bean;

public class CommentBean
{
}
