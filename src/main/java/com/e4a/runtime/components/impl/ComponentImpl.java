/*
 * Base of the components, keeping the container each was created on for subclasses to use.
 */
package com.e4a.runtime.components.impl;

import com.e4a.runtime.components.ComponentContainer;

/**
 * 组件基类
 */
public abstract class ComponentImpl {
	protected final ComponentContainer container;

	public ComponentImpl(ComponentContainer container) {
		this.container = container;
	}
}
