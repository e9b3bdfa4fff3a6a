/*
 * Handler subclass that only stores the Context given to its constructor.
 */
package com.dorlalia.szpx.myview;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

	Context context;

}
