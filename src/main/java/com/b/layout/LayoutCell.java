/*
 * Holds one cell's layout settings for a Table: size modes, padding, spacing, expand, grow,
 * colspan and alignment, plus grid position and bounds fields. The constructor leaves every
 * setting null, and create fills in defaults. copyFrom overwrites each setting from another cell,
 * nulls included. merge copies only the settings the other cell has non-null, so a mostly-null
 * cell works as a partial override. setWidget passes the widget to the owner's toolkit rather than
 * assigning the field itself.
 */
package com.b.layout;

public class LayoutCell {
	Object widget;
	/**
	 * Fixed at construction; setWidget dereferences owner.toolkit, so a null owner makes setWidget
	 * throw NullPointerException.
	 */
	private final Table owner;
	String minWidthMode, minHeightMode;
	String prefWidthMode, prefHeightMode;
	String maxWidthMode, maxHeightMode;
	/** Padding before and after the cell, or null. */
	String padTop, padLeft, padBottom, padRight;
	/** Spacing between adjacent cells, or null. */
	String spaceTop, spaceLeft, spaceBottom, spaceRight;
	/**
	 * These settings are boxed so that null can mean "not set", which merge relies on to skip
	 * them.
	 */
	Integer expandX, expandY;
	Float growX, growY;
	/** Number of cells spanned horizontally. */
	Integer colspan;
	Boolean uniform;
	Integer alignment;
	int index = -1;
	int column, row;
	Boolean wrap;
	Integer align;
	Boolean ignore;
	int computedX, computedY, computedWidth, computedHeight;
	int left, top, width, height;
	String label;
	boolean visible;

	LayoutCell (Table owner) {
		this.owner = owner;
	}

	/**
	 * Every boxed setting gets a value here except wrap and uniform. Merging a created cell into
	 * another therefore overwrites everything but the padding, spacing, wrap and uniform settings.
	 */
	static LayoutCell create (Table table) {
		LayoutCell cell = new LayoutCell(table);
		cell.minWidthMode = "min";
		cell.minHeightMode = "min";
		cell.prefWidthMode = "pref";
		cell.prefHeightMode = "pref";
		cell.maxWidthMode = "max";
		cell.maxHeightMode = "max";
		// Padding and spacing stay explicitly null, so merging a default cell never changes a
		// target's padding or spacing.
		cell.padTop = null;
		cell.padLeft = null;
		cell.padBottom = null;
		cell.padRight = null;
		cell.spaceTop = null;
		cell.spaceLeft = null;
		cell.spaceBottom = null;
		cell.spaceRight = null;
		cell.growX = 0f;
		cell.growY = 0f;
		cell.colspan = 1;
		cell.expandX = 0;
		cell.expandY = 0;
		cell.ignore = false;
		cell.align = 1;
		cell.alignment = 8;
		return cell;
	}

	public LayoutCell setWidget (Object widget) {
		// The null check runs before the toolkit is touched, so a null widget never reaches it.
		if (widget == null) throw new IllegalArgumentException("widget cannot be null.");
		owner.toolkit.setWidget(owner, this, widget);
		return this;
	}

	public Object getWidget () {
		return widget;
	}

	/**
	 * Copies settings only. The owner, widget, index, column, row, computed and final bounds,
	 * label and visible flag are left as they were.
	 */
	void copyFrom (LayoutCell cell) {
		minWidthMode = cell.minWidthMode;
		minHeightMode = cell.minHeightMode;
		prefWidthMode = cell.prefWidthMode;
		prefHeightMode = cell.prefHeightMode;
		maxWidthMode = cell.maxWidthMode;
		maxHeightMode = cell.maxHeightMode;
		padTop = cell.padTop;
		padLeft = cell.padLeft;
		padBottom = cell.padBottom;
		padRight = cell.padRight;
		spaceTop = cell.spaceTop;
		spaceLeft = cell.spaceLeft;
		spaceBottom = cell.spaceBottom;
		spaceRight = cell.spaceRight;
		growX = cell.growX;
		growY = cell.growY;
		colspan = cell.colspan;
		expandX = cell.expandX;
		expandY = cell.expandY;
		ignore = cell.ignore;
		align = cell.align;
		wrap = cell.wrap;
		uniform = cell.uniform;
		alignment = cell.alignment;
	}

	/** Sets both grow values on this cell to 1. */
	public LayoutCell grow () {
		growX = 1f;
		growY = 1f;
		return this;
	}

	void merge (LayoutCell cell) {
		// A null source makes merge do nothing. For example, a source with only padTop set to "4"
		// changes padTop alone.
		if (cell == null) return;
		if (cell.minWidthMode != null) minWidthMode = cell.minWidthMode;
		if (cell.minHeightMode != null) minHeightMode = cell.minHeightMode;
		if (cell.prefWidthMode != null) prefWidthMode = cell.prefWidthMode;
		if (cell.prefHeightMode != null) prefHeightMode = cell.prefHeightMode;
		if (cell.maxWidthMode != null) maxWidthMode = cell.maxWidthMode;
		if (cell.maxHeightMode != null) maxHeightMode = cell.maxHeightMode;
		if (cell.padTop != null) padTop = cell.padTop;
		if (cell.padLeft != null) padLeft = cell.padLeft;
		if (cell.padBottom != null) padBottom = cell.padBottom;
		if (cell.padRight != null) padRight = cell.padRight;
		if (cell.spaceTop != null) spaceTop = cell.spaceTop;
		if (cell.spaceLeft != null) spaceLeft = cell.spaceLeft;
		if (cell.spaceBottom != null) spaceBottom = cell.spaceBottom;
		if (cell.spaceRight != null) spaceRight = cell.spaceRight;
		if (cell.growX != null) growX = cell.growX;
		if (cell.growY != null) growY = cell.growY;
		if (cell.colspan != null) colspan = cell.colspan;
		if (cell.expandX != null) expandX = cell.expandX;
		if (cell.expandY != null) expandY = cell.expandY;
		if (cell.ignore != null) ignore = cell.ignore;
		if (cell.align != null) align = cell.align;
		if (cell.wrap != null) wrap = cell.wrap;
		if (cell.uniform != null) uniform = cell.uniform;
		if (cell.alignment != null) alignment = cell.alignment;
	}

	/** Sets all the expand options on this cell. */
	public LayoutCell expand () {
		expandX = 1;
		expandY = 1;
		return this;
	}
	
	public boolean isIgnore () {
		// A null ignore counts as false.
		return ignore != null && ignore;
	}
	
	public int getLeft () {
		return left;
	}
	
	public int getTop () {
		return top;
	}
	
	public int getWidth () {
		return width;
	}
	
	public int getHeight () {
		return height;
	}
	
	public boolean isVisible () {
		return visible;
	}
}
