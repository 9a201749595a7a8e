package com.belnozo.nevratenant.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// DashboardLayout arranges home screen buttons (dashboard widgets) in a grid.
// It calculates the number of rows/columns based on the container size.
public class DashboardLayout extends ViewGroup {

    /**
     * Set by onMeasure and read by onLayout, so measuring must run before layout.
     */
    public int maxChildWidth = 0;
    public int maxChildHeight = 0;

    public DashboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // onLayout() positions each child button in the grid.
    // The algorithm tries increasing column counts and keeps the one where the
    // horizontal and vertical spacing are closest; grids with an incomplete last
    // row are penalized.
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;

        final int count = getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() != View.GONE) visibleCount += 1;
        }
        // The early return also keeps numColumns from dividing an empty grid.
        if (visibleCount == 0) return;

        // Calculate the number of rows and columns in the grid
        int bestScore = Integer.MAX_VALUE;
        int numColumns = 1;
        int numRows;
        int spaceX;
        int spaceY;
        // Example: 4 children of 100x100 in 400x400. One column gives spaceX 150 and spaceY 0,
        // score 150. Two columns give spacing 66 and 66, score 0. Three columns leave an
        // incomplete row: |25-66|*10 = 410. That is worse, so two columns win.
        while (true) {
            numRows = (visibleCount - 1) / numColumns + 1;
            spaceX = (width - maxChildWidth * numColumns) / (numColumns + 1);
            spaceY = (height - maxChildHeight * numRows) / (numRows + 1);
            int score = Math.abs(spaceY - spaceX);
            if (numRows * numColumns != visibleCount) {
                // The penalty makes a full last row win unless the spacing is clearly better
                // otherwise.
                score *= 10;
            }
            // Using >= means a tie keeps the smaller column count.
            if (score >= bestScore) {
                // The previous column count was better
                numColumns--;
                numRows = (visibleCount - 1) / numColumns + 1;
                spaceX = (width - maxChildWidth * numColumns) / (numColumns + 1);
                spaceY = (height - maxChildHeight * numRows) / (numRows + 1);
                break;
            }
            // Once everything fits in one row, adding columns cannot change the row count.
            if (numRows == 1) break;
            numColumns += 1;
            bestScore = score;
        }

        // Position the children within the grid
        final int bestSpaceX = Math.max(0, spaceX);
        final int bestSpaceY = Math.max(0, spaceY);
        final int cellWidth = (width - (numColumns + 1) * bestSpaceX) / numColumns;
        final int cellHeight = (height - (numRows + 1) * bestSpaceY) / numRows;
        int visibleIndex = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int row = visibleIndex / numColumns;
                final int column = visibleIndex % numColumns;
                final int childLeft = cellWidth * column + (column + 1) * bestSpaceX;
                final int childTop = cellHeight * row + (row + 1) * bestSpaceY;
                child.layout(childLeft, childTop, (bestSpaceX == 0 && column == numColumns - 1) ? width : childLeft + cellWidth, (bestSpaceY == 0 && row == numRows - 1) ? height : childTop + cellHeight);

                visibleIndex += 1;
            }
        }
    }

    // onMeasure() first measures all children to find the largest width/height,
    // then enforces all children to be that same size for a uniform grid look.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildWidth = 0;
        maxChildHeight = 0;

        // Find the dimensions of the largest child. The dimensions of the other views are ignored
        int wSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        int hSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(wSpec, hSpec);
                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
        }

        // Force the views to be the same size
        wSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        hSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        for (int i=0; i<n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(wSpec, hSpec);
            }
        }

        // Final dimensions
        int width = resolveSize(maxChildWidth, widthMeasureSpec);
        int height = resolveSize(maxChildHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
