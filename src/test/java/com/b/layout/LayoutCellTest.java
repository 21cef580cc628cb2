/*
 * Checks LayoutCell's widget handling and option copying. A null widget is refused, setWidget
 * returns the cell itself, merge takes only the options set on the other cell while keeping its
 * own default minWidthMode of "min", and copyFrom overwrites every option, including with nulls,
 * while the widget stays in place.
 */
package com.b.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LayoutCellTest {
    @Test(expected = IllegalArgumentException.class)
    public void refusesANullWidget() {
        LayoutCell.create(new Table()).setWidget(null);
    }

    @Test
    public void takesItsWidgetAndMergesOrCopiesOptions() {
        Table table = new Table();
        LayoutCell cell = LayoutCell.create(table);
        Object widget = new Object();
        assertSame(cell, cell.setWidget(widget));
        assertSame(widget, cell.getWidget());

        // A cell made with the constructor has a null minWidthMode, unlike one from create, which
        // is why merge keeps "min" here and copyFrom clears it.
        LayoutCell other = new LayoutCell(table);
        other.padTop = "4";
        other.colspan = 2;
        cell.merge(other);
        assertEquals("4", cell.padTop);
        assertEquals(Integer.valueOf(2), cell.colspan);
        assertEquals("min", cell.minWidthMode);

        cell.copyFrom(new LayoutCell(table));
        assertNull(cell.padTop);
        assertNull(cell.minWidthMode);
        assertSame(widget, cell.getWidget());
    }
}
