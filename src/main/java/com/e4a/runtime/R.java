package com.e4a.runtime;

import com.e4a.runtime.annotations.SimpleDataElement;
import com.e4a.runtime.annotations.SimpleObject;

@SimpleObject
public final class R {
	@SimpleDataElement
	public static final int back2=0x7f020000;
	
	@SimpleDataElement
	public static final int e4a_seekbar_1=0x7f020001;
	
	@SimpleDataElement
	public static final int front=0x7f020002;
	
	@SimpleDataElement
	public static final int icon=0x7f020003;
	
	@SimpleDataElement
	public static final int move=0x7f020004;
}
