/*
 * Text view whose context-menu info is a new ViewContextInfo pointing back at this view, so a menu
 * handler can tell which view was long-pressed.
 */
package com.lornevel.lanlelia.ui.component;

import app.ui.ViewContextInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewWithContextMenuInfo extends AppCompatTextView
{

	public TextViewWithContextMenuInfo(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo()
	{
		final ViewContextInfo i = new ViewContextInfo();
		i.targetView = this;
		return i;
	}

}
