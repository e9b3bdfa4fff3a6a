/*
 * A grid that draws separator lines over its children after normal drawing and measures itself to
 * the full height of its content. dispatchDraw works out the column count from the first child's
 * width. It draws horizontal lines around the leading cells and vertical lines around the interior
 * columns, in the listview_sep color.
 */
package com.dorlalia.szpx.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.dorlalia.szpx.R;

/**
 * 带边框的GridView
 */
public class LineGridView extends GridView {

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGridView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		View localView1 = getChildAt(0);
		int column = 4;// 列数
		if (localView1 == null) {// 没有子view时，根据自己的情况设置列数
		} else {
			// 获取grid的总宽度除以每个item的宽度，就等于列数
			column = getWidth() / localView1.getWidth();
		}
		int childCount = getChildCount();
		System.out.println("子view的总数childCount==" + childCount);

		Paint localPaint = new Paint();
		localPaint.setStyle(Paint.Style.STROKE);
		localPaint.setColor(getContext().getResources().getColor(
				R.color.listview_sep));
		// 遍历所有childView：前 16 - 列数 个画上下边框，中间列画左右边框
		for (int childNum = 0; childNum < childCount; childNum++) {
			View celView = getChildAt(childNum);
			// Only the first 16 - column children get top and bottom lines. For example, a
			// 1000-pixel grid with 250-pixel cells gives column 4, so children 0 to 11 get them
			// and later children get vertical lines only.
			if (childNum < (16 - column)) {
				canvas.drawLine(celView.getLeft(), celView.getTop(),
						celView.getRight(), celView.getTop(), localPaint);
				canvas.drawLine(celView.getLeft(), celView.getBottom(),
						celView.getRight(), celView.getBottom(), localPaint);

				// With 4 columns, childNum % column is 1 or 2 only for the two middle cells of
				// each row, so only those cells get left and right lines.
				if (childNum % column > 0 && childNum % column < column - 1) {// 最左边和最右边没有左边框
					canvas.drawLine(celView.getLeft(), celView.getTop(),
							celView.getLeft(), celView.getBottom(), localPaint);
					canvas.drawLine(celView.getRight(), celView.getTop(),
							celView.getRight(), celView.getBottom(), localPaint);
				}
			} else {
				if (childNum % column > 0 && childNum % column < column - 1) {// 最左边和最右边没有左边框
					canvas.drawLine(celView.getLeft(), celView.getTop(),
							celView.getLeft(), celView.getBottom(), localPaint);
					canvas.drawLine(celView.getRight(), celView.getTop(),
							celView.getRight(), celView.getBottom(), localPaint);
				}
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部高度，便于嵌套在可滚动容器中
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits while exceeding any real
		// content height, so with AT_MOST the grid measures every row instead of a scrollable
		// slice.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
