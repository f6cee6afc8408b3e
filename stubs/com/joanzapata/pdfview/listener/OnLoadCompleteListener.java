// Stand-in for the android-pdfview library, which no registry serves: only what the PDF reader calls.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
	void loadComplete(int nbPages);
}
