package com.solmevel.fragment;

/**
 * <p>推荐</p>
 */
public class TuijianFragment {
}
