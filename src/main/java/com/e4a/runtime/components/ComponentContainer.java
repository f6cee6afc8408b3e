/*
 * Lets a component put its view on the window that holds it.
 */
package com.e4a.runtime.components;

import android.view.View;

/**
 * 组件所在的窗口
 */
public interface ComponentContainer {
	void addView(View view);
}
