package com.solmevel.fragment;

/**
 * Declares no fields or methods, so it carries no state or behavior.
 */
public class TuijianFragment {
}
