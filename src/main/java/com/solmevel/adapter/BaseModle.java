/*
 * Serializable base class for beans, with a fixed serialVersionUID and no fields.
 */
package com.solmevel.adapter;

import java.io.Serializable;

/**
 * 可序列化的 JavaBean 基类
 */
public class BaseModle implements Serializable {
	private static final long serialVersionUID = -7060210544600464481L;

	public BaseModle() {
		super();
	}

	
}
