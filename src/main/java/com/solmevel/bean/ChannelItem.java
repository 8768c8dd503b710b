/*
 * Serializable type with no fields yet; the fixed serialVersionUID keeps its serialized form
 * stable.
 */
package com.solmevel.bean;

import java.io.Serializable;

/**
 * A news channel row for ChannelDaoInface's cache. Nothing in the app uses that interface yet.
 */
public class ChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
