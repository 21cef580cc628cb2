package com.b.layout;

public class Toolkit {
	/** Makes the widget the cell's own. */
	public void setWidget (Table table, LayoutCell cell, Object widget) {
		cell.widget = widget;
	}
}
