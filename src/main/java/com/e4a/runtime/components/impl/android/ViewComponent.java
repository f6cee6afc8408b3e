/*
 * Base for visual components, whose constructor builds the view and puts it on the container at
 * once.
 */
package com.e4a.runtime.components.impl.android;

import android.view.View;

import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;

/**
 * 可视组件基类，创建时把自己的视图放到窗口上
 */
public abstract class ViewComponent extends ComponentImpl {
	private final View view;

	public ViewComponent(ComponentContainer container) {
		super(container);
		// Runs before the subclass field initializers, so createView must not rely on them.
		view = createView();
		container.addView(view);
	}

	protected abstract View createView();

	public View getView() {
		return view;
	}
}
