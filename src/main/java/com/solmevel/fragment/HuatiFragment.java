package com.solmevel.fragment;

/**
 * <p>话题</p>
 */
public class HuatiFragment {
}
