/*
 * Mutable set of dialog settings that CustomAlertDialogBuilder fills in and copies into a
 * CustomAlertDialog in create. The constructor sets cancelable to true and gravity to -1, and gets
 * a LayoutInflater from the context's system services.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public final class AlertDialogParams {
	public final Context context;
	public final LayoutInflater inflater;
	
	public int gravity;
	public Drawable icon;
	public CharSequence title;
	public CharSequence message;
	public View customView;
	
	public boolean cancelable;

	public CharSequence positiveText;
	public DialogInterface.OnClickListener positiveListener;

	public CharSequence negativeText;
	public DialogInterface.OnClickListener negativeListener;
	
	public CharSequence closeText;
	public DialogInterface.OnClickListener closeListener;

	public DialogInterface.OnCancelListener cancelListener;
	public DialogInterface.OnKeyListener keyListener;
	
	public AlertDialogParams(Context context) {
		this.context = context;
		this.cancelable = true;
		// -1 marks gravity as unset, because the builder acts only on values of zero or more.
		this.gravity = -1;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
