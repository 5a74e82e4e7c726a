package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;

import com.evtatec.atk.maw.uifw.formitem.api.CalcItem;
import com.evtatec.atk.maw.uifw.formitem.api.FormItemFactory;

/** 
 * Implementation of a factory for building item widgets.
 */
public class FormItemFactoryAndroid  implements FormItemFactory {
	
	/** Context. */
	Context context;
	
	/** 
	 * Construct an instance of the factory using the context passed as an argument.
	 * 
	 * @param context The application context.
	 */
	public FormItemFactoryAndroid(final Context context) {
		this.context = context;
	}
	
	/** {@inheritDoc} */ 
	@Override
	public final CalcItem createItem() {
		// Every call creates a new item bound to the factory's context. Items are never reused.
		CalcItem item = new CalcItemAndroid(this.context);
		return item;
	}
}
