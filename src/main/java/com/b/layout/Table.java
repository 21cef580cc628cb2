package com.b.layout;

/**
 * Owner of layout cells; its toolkit sets a cell's widget.
 */
public class Table {
	final Toolkit toolkit = new Toolkit();
}
