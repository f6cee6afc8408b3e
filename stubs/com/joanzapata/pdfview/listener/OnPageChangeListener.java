// Stand-in for the android-pdfview library, which no registry serves: only what the PDF reader calls.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
	/** page is the one-based page shown. */
	void onPageChanged(int page, int pageCount);
}
