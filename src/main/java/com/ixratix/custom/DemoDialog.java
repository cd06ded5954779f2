/*
 * Dialog subclass whose constructor hands only the context to Dialog.
 */
package com.ixratix.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class DemoDialog extends Dialog {
	
	public DemoDialog(Context context, Drawable d) {
		super(context);
	}

}
