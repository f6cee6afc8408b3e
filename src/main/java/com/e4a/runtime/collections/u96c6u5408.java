/*
 * Holds items in the order they were added and returns them by zero-based index; an index out of
 * range throws.
 */
package com.e4a.runtime.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合
 */
public class u96c6u5408 {
	private final List<Object> 项目列表 = new ArrayList<Object>();

	public void 加入项目(Object 项目) {
		项目列表.add(项目);
	}

	public int 取项目总数() {
		return 项目列表.size();
	}

	public Object 取项目(int 索引) {
		return 项目列表.get(索引);
	}
}
