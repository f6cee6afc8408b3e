/*
 * Declares what a PDF reader component offers: opening a document, paging, and two events.
 */
package com.e4a.runtime.components.impl.android.PDFu9605u8bfbu5668u7c7bu5e93;

/**
 * PDF阅读器组件
 */
public interface PDFu9605u8bfbu5668 {
	void 打开文档(String 文件名);

	void 打开完毕(boolean 是否成功);

	void 页面被改变(int 旧页面索引, int 新页面索引);

	void 跳转到指定页面(int 页面索引);

	int 取页面总数();

	int 取当前页面索引();
}
