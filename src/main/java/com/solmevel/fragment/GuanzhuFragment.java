package com.solmevel.fragment;

/**
 * <p>关注</p>
 */
public class GuanzhuFragment{
}
