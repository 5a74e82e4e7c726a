// Stand-in for the handwriting toolkit's grid view (not in the first commit): the layout a GridView.LayoutProvider computes.
package com.evtatec.atk.maw.view.grid;

public class GridLayout {
}
