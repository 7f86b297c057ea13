/*
 * Dialog with the shared alert style whose content layout is chosen in onCreate: the waiting
 * layout when the flag is true, which is the default, otherwise the no-shadow progress layout.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.netease.plugin.luckybuy.R;

public final class WaitingDialog extends Dialog {
	boolean useWaitingLayout;
	Context context;

	public WaitingDialog(Context context) {
		this(context, true);
	}

	public WaitingDialog(Context context, boolean waiting) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.useWaitingLayout = waiting;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is read here, so it matters only if it is set before the dialog is first shown.
		setContentView(useWaitingLayout ? R.layout.waiting_dialog : R.layout.dialog_progress_noshadow);
	}
}
