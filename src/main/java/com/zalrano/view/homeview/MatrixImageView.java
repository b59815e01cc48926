/*
 * An ImageView in MATRIX scale mode that fits its bitmap into the view and then follows pinch zoom
 * and drag gestures. Three matrices work together: matrix is the live transform, savedMatrix is
 * the fitted layout, and lastMatrix is the transform when the current gesture began.
 * updateImageMatrix applies matrix and refreshes the cached edges in mapState. drag, isInsideView,
 * isOverEdge and adjustBounds all read those edges. Callers must call startZoom before zoom and
 * startDrag before drag. zoom and adjustBounds change matrix only, so updateImageMatrix must
 * follow them for the change to show.
 */
package com.zalrano.view.homeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrano.util.Logger;

public final class MatrixImageView extends ImageView {

    private String tag = "ImageWatchView";
    /**
     * fitScale is the smaller of the width and height ratios. scale is the factor from the last
     * fit, capped at 1, or from the last zoom step.
     */
    private float fitScale = 0f;
    private float scale = 0f;
    private Matrix matrix = new Matrix();
    /**
     * The fitted layout. restoreMatrix, adjustBounds and isInitialState all compare with it or
     * return to it.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * zoom and drag rebuild from this matrix on every move, so successive move events replace each
     * other instead of compounding.
     */
    private Matrix lastMatrix = new Matrix();
    private MapState mapState = new MapState(this); // 图片坐标
    private float[] matrixValues = new float[9];

    private int viewWidth;
    private int viewHeight;
    /**
     * The gap in pixels kept below the image when adjustBounds pulls it back down.
     */
    private float bottomMargin = 50;// bottom margin
    private float imageWidth;
    private float imageHeight;

    private PointF downPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDist = 0f;

    public MatrixImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Returns the distance between the first two pointers, so the event must have at least two.
     * Example: points (0,0) and (30,40) give 50.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public float startZoom(MotionEvent event) {
        oldDist = spacing(event);
        // Two fingers closer than 10 px do not start a zoom. The returned distance lets the caller
        // decide whether to enter zoom mode.
        if (oldDist > 10f) {
            lastMatrix.set(this.matrix); // 记录ORIGINAL matrix
            midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        }
        return oldDist;
    }

    public void zoom(MotionEvent event) {
        float newDist = spacing(event);
        if (newDist > 10f) {
            matrix.set(lastMatrix);
            // The scale is relative to the gesture start and is applied about the view centre.
            // Example: 100 px apart at the start and 150 px now gives 1.5.
            scale = newDist / oldDist;
            matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2); // 縮放比例
            Logger.info(tag, "mapState.left: " + mapState.left + "mapState.top: " + mapState.top + "mapState.right: " + mapState.right
                    + "mapState.bottom: " + mapState.bottom);
        }
    }

    public void startDrag(MotionEvent event) {
        // 記錄START MATRIX
        lastMatrix.set(matrix);
        downPoint.set(event.getX(), event.getY());
    }

    public boolean isInsideView() {
        if ((mapState.right <= viewWidth && mapState.left <= viewWidth) || (mapState.left >= 0 && mapState.right >= viewWidth)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOverEdge() {
        if ((mapState.right <= viewWidth && mapState.left <= viewWidth) || (mapState.right <= viewWidth && mapState.left <= (-2))) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * True while the image keeps its fitted layout, i.e. no drag or zoom has moved it since.
	 */
	public boolean isInitialState() {
		return matrix.equals(savedMatrix);
	}

	public boolean restoreMatrix() {
		// Returns true when the restored layout has a positive width and height.
		matrix.set(savedMatrix);
		return updateImageMatrix();
	}

	/**
	 * Fits the image into a w by h view and centres it, never enlarging it above its natural size.
	 * It needs imageWidth and imageHeight from an earlier updateImageMatrix. Example: an 800x600
	 * image in a 400x600 view gives scale 0.5 and offX -200. Scaling about (200,300) then maps the
	 * left edge 0 to 0 and the right edge 800 to 400.
	 */
	public void fitToView(int w, int h) {
		matrix.reset();
		viewWidth = w;
		viewHeight = h;
		float rateX = viewWidth / imageWidth;
		float rateY = viewHeight / imageHeight;

		fitScale = (rateX <= rateY ? rateX : rateY);
		scale = fitScale < 1.0f ? fitScale : 1.0f;

		float offX = (viewWidth - imageWidth) / 2;
		float offY = (viewHeight - imageHeight) / 2;

		matrix.postTranslate(offX, offY);
		imageWidth *= scale;
		imageHeight *= scale;
		Logger.info(tag, "*********** scale: " + scale + "***************");
		matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
		savedMatrix.set(matrix);
		// MOVE最后的matrix
		lastMatrix.set(matrix);
		updateImageMatrix();
		Logger.info(tag, "*********** dWidth: " + viewWidth + "dHeight:  " + viewHeight + "bHeight: " + imageHeight
				+ "bWidth: " + imageWidth + "***************");
	}

	public boolean updateImageMatrix() {
		setImageMatrix(matrix);
		if (getDrawable() != null) {
			Rect rect = getDrawable().getBounds();
			// 当前matrix
			getImageMatrix().getValues(matrixValues);
			// The height is also multiplied by MSCALE_X. This holds because every scaling in this
			// class is uniform. Without a drawable, the previous sizes and edges are kept.
			imageWidth = rect.width() * matrixValues[Matrix.MSCALE_X];
			imageHeight = rect.height() * matrixValues[Matrix.MSCALE_X];
			mapState.left = matrixValues[Matrix.MTRANS_X];// 图片相对坐标x
			mapState.top = matrixValues[Matrix.MTRANS_Y];
			mapState.right = mapState.left + imageWidth;// 图片相对坐标x2
			mapState.bottom = mapState.top + imageHeight;
		}

		if (imageWidth > 0 && imageHeight > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Mode 2 goes back to the fitted layout if the last scale is below 1. Mode 1 snaps edges back.
	 * Any other mode does nothing.
	 */
	public void adjustBounds(final int mode) {
		if (mode == 2) {// back to pre size
			if (scale < 1.0f) {
				matrix.set(savedMatrix);
			}
		} else if (mode == 1) {// move back
			// If there is a gap on the left, an image wider than the view has its left edge moved
			// to 0. A narrower image is refitted instead.
			if (mapState.left >= 0 && mapState.right >= viewWidth) {
				if (imageWidth > viewWidth) {
					matrix.postTranslate(0 - mapState.left, 0);
				} else {
					matrix.set(savedMatrix);
				}
			}
			if (mapState.right <= viewWidth && mapState.left <= 0) {
				if (imageWidth > viewWidth) {
					matrix.postTranslate(viewWidth - mapState.right, 0);
				} else {
					matrix.set(savedMatrix);
				}
			}
			if (mapState.top >= 0 && mapState.bottom >= viewHeight) {
				matrix.postTranslate(0, 0 - mapState.top);
			}
			// Example: viewHeight 800, top -100 and bottom 700 satisfy 700+50<=800. The image
			// moves down by 50, so its bottom ends at 750.
			if (mapState.bottom + bottomMargin <= viewHeight && mapState.top <= 0) {
				matrix.postTranslate(0, viewHeight - mapState.bottom - bottomMargin);
			}
		}
	}

	/**
	 * Moves the image by the finger's displacement since startDrag. Each axis may move only if the
	 * image reaches or passes an edge on that axis, judged from the edges at the last update.
	 * Returns false, with no movement, when neither axis qualifies.
	 */
	public boolean drag(MotionEvent event) {
		boolean res = true;
		matrix.set(lastMatrix);
		if ((mapState.left <= 0 || mapState.right >= viewWidth)
				&& (mapState.top <= 0 || mapState.bottom >= viewHeight)) {// drag both horizontal and vertical
			matrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
			updateImageMatrix();
		} else if (mapState.top <= 0 || mapState.bottom >= viewHeight) {// drag vertical
			matrix.postTranslate(0, event.getY() - downPoint.y);
			updateImageMatrix();
		} else if (mapState.left <= 0 || mapState.right >= viewWidth) {// drag horizontal
			matrix.postTranslate(event.getX() - downPoint.x, 0);
			updateImageMatrix();
		} else
			res = false;

		return res;
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap skips the fitting and goes straight to super. Otherwise the same fit as
        // fitToView runs, using the view size stored by the last fitToView.
        if (bm != null) {
            matrix.reset();
            BitmapDrawable dw = new BitmapDrawable(bm);
            Rect rect = dw.getBounds();
            getImageMatrix().getValues(matrixValues);
            imageWidth = rect.width() * matrixValues[Matrix.MSCALE_X];
            imageHeight = rect.height() * matrixValues[Matrix.MSCALE_X];
            mapState.left = matrixValues[Matrix.MTRANS_X];// 图片相对坐标x
            mapState.top = matrixValues[Matrix.MTRANS_Y];
            mapState.right = mapState.left + imageWidth;// 图片相对坐标x2
            mapState.bottom = mapState.top + imageHeight;
            float rateX = viewWidth / imageWidth;
            float rateY = viewHeight / imageHeight;

            fitScale = (rateX <= rateY ? rateX : rateY);
            scale = fitScale < 1.0f ? fitScale : 1.0f;

            float offX = (viewWidth - imageWidth) / 2;
            float offY = (viewHeight - imageHeight) / 2;

            matrix.postTranslate(offX, offY);
            imageWidth *= scale;
            imageHeight *= scale;
            Logger.info(tag, "*********** scale: " + scale + "***************");
            matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
            savedMatrix.set(matrix);
            // MOVE最后的matrix
            lastMatrix.set(matrix);
            updateImageMatrix();
        }
        super.setImageBitmap(bm);
    }
}
