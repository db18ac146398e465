/*
 * Builds a GridLayout filled with square, equally spaced placeholder cell views, sized from the
 * grid's own width. Cell and column counts and spacing come from XML attributes or from the
 * four-argument constructor. The cells are created the first time layoutCells runs, either from
 * onSizeChanged or from setParams. Later calls only resize the existing cells and request a new
 * layout. The cells array, counts and computed sizes are shared state that getCell and
 * resetCellBackgrounds read afterwards.
 */
package com.quavofen.blrcommon;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;

import unnamed.StyleResources;

public class GridLayoutForceSizeCells extends GridLayout {
    /**
     * Null until the first layoutCells call, so getCell and resetCellBackgrounds need a layout
     * pass or setParams to have run first.
     */
    View[] cells = null;
    int cellCount = 0;
    int columnCount = 0;
    int spacing = 0;
    int cellWidth = 0;
    int cellHeight = 0;
    Activity activity = null;

    String tag = GridLayoutForceSizeCells.class.getSimpleName();

    public GridLayoutForceSizeCells(Context context, int cellCount, int columnCount, boolean forceSize) {
        super(context);

        // The context must be an Activity, or this cast throws; resetCellBackgrounds needs it to
        // reach the UI thread.
        this.activity = (Activity)context;

        this.cellCount = cellCount;
        this.columnCount = columnCount;
    }

    public GridLayoutForceSizeCells(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.activity = (Activity)context;

        readAttributes(context, attrs);
    }

    public GridLayoutForceSizeCells(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.activity = (Activity)context;

        readAttributes(context, attrs);
    }

    /**
     * Cell width is the usable width divided by the columns, after padding and a margin of spacing
     * on both sides of each cell. For example, 1080 px wide, no padding, spacing 4 and 10 columns
     * gives (1080 - 80) / 10 = 100 px.
     */
    private void layoutCells(int gridWidth, int gridHeight, int columnCount, int cellCount) {
        this.columnCount = columnCount;

        // The first call creates and adds the views; later calls only resize them, so the cell
        // count is fixed after the first call.
        if(cells == null) {
            this.cellCount = cellCount;

            cellWidth = ((int)((float) (gridWidth - this.getPaddingLeft() - this.getPaddingRight() - (spacing * 2 * columnCount)) / columnCount));
            // Rows needed to fill the height with square cells: 1650 px high with 100 px cells
            // gives ceil(16.5) = 17 rows.
            int rowsInitial = (int) Math.ceil((double) gridHeight / cellWidth);

            // A cell count of zero means "fill the grid", so 17 rows of 10 columns gives 170
            // cells.
            if (this.cellCount == 0)
                this.cellCount = rowsInitial * this.columnCount;

            cells = new View[this.cellCount];

            cellHeight = cellWidth;

            this.setColumnCount(columnCount);

            for (int cell = 0; cell < this.cellCount; cell++) {
                View view = new View(getContext());

                // The view is added before its params are read, so that the GridLayout supplies
                // margin-capable layout params for the cast below.
                this.addView(view);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                lp.width = cellWidth;
                lp.height = cellHeight;

                lp.setMargins(spacing, spacing, spacing, spacing);
                view.setLayoutParams(lp);
                view.setBackgroundResource(R.drawable.notification_action_background);

                cells[cell] = view;
            }
        } else {
            int rows = (int) Math.ceil((double) cellCount / columnCount);
            cellWidth = ((int)((float) (gridWidth - this.getPaddingLeft() - this.getPaddingRight() - (spacing * 2 * columnCount)) / columnCount));
            cellHeight = cellWidth;

            this.setColumnCount(columnCount);

            // This loop uses the stored count from the first call, not the cellCount argument, so
            // it never goes past the existing array.
            for (int cell = 0; cell < this.cellCount; cell++) {
                View view = getCell(cell);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                lp.width = cellWidth;
                lp.height = cellHeight;

                lp.setMargins(spacing, spacing, spacing, spacing);
            }

            // Margins were changed in place, so a layout is requested, posted so that it runs
            // after the current size-change pass rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Valid only for indices 0 to cellCount - 1 once the cells exist.
     */
    public View getCell(int cell) {
        return cells[cell];
    }

    public void resetCellBackgrounds() {
        // Posted to the UI thread, so callers on other threads can reset every cell to the default
        // background.
        activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < cellCount; i++) {
                    cells[i].setBackgroundResource(R.drawable.notification_action_background);
                }
            }
        });
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position: 0 is the cell count, 1 the column count, 2 the spacing
        // in pixels, each defaulting to 0.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleResources.styleable.GridLayoutForceSizeCells);

        cellCount = array.getInteger(0, 0);
        columnCount = array.getInteger(1, 0);
        spacing = array.getDimensionPixelSize(2, 0);

        array.recycle();
    }

    public int getCellCount() {
        return cellCount;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With a cell count of zero, no cells are built on resize; they appear only once setParams
        // is called.
        if(cellCount != 0) {
            layoutCells(w, h, columnCount, cellCount);
        }
    }

    /**
     * Argument order differs from layoutCells; width and height are taken in pixels as the grid
     * size to fill.
     */
    public void setParams(int cellCount, int columnCount, int width, int height) {
        layoutCells(width, height, columnCount, cellCount);
    }
}
