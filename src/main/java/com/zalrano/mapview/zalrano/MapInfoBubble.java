/*
 * Draws a rounded info bubble above one map marker and reports taps inside it. A single static
 * instance is shared: getInstance creates it with the first view and rebinds it to later ones.
 * setTarget picks the marker; draw lays out the wrapped title and snippet plus an optional image
 * loaded by the marker's title, and stores the bubble rectangle; hitTest compares taps with that
 * stored rectangle and calls the TapListener. clear drops the target, so nothing is drawn until a
 * new one is set.
 */
package com.zalrano.mapview.zalrano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zalrano.elingdi.activity.R;
import com.zalrano.gypsiimap.MapController;
import com.zalrano.util.ImageManager;

public final class MapInfoBubble {

    public static MapInfoBubble instance;
    private GSMapView mapView;
    private MapMarker target;
    private TapListener listener;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint titlePaint;
    private Paint subtitlePaint;
    private String textLines[];
    private String subLines[];
    private Bitmap arrowBitmap;
    private Bitmap icon;
    /**
     * Bubble width, matching the span from x minus 110 to x plus 110 used in draw.
     */
    private final int maxTextWidth = 220;
	/**
	 * Images at least this large in either dimension are scaled into a square of this size.
	 */
	private final int thumbSize = 64;
    private final int gap = 5;

    /**
     * The first view passed in creates the instance. Later calls rebind the bubble to the view
     * they pass in.
     */
    public static MapInfoBubble getInstance(GSMapView view) {
        if (instance == null) {
            instance = new MapInfoBubble(view);
        } else if (view != null) {
            instance.mapView = view;
        }
        return instance;
    }

    private MapInfoBubble(GSMapView mapview) {
        mapView = mapview;
        // Paints: opaque white fill, grey 1 px outline, blue 16 px title text and black 14 px
        // snippet text.
        fillPaint = new Paint();
        fillPaint.setARGB(255, 255, 255, 255);
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setARGB(255, 172, 172, 172);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.0F);
        titlePaint = new Paint();
        titlePaint.setColor(0xff0000ff);
        titlePaint.setTextSize(16F);
        subtitlePaint = new Paint();
        subtitlePaint.setColor(0xff000000);
        subtitlePaint.setTextSize(14F);
        android.content.res.Resources resources = mapView.getContext().getResources();
        arrowBitmap = BitmapFactory.decodeResource(resources, R.drawable.focused_base);
    }

    // splits the text into lines no wider than maxWidth
    private static String[] wrapText(String text, Paint paint, int maxWidth) {
        // text must be non-null. A line breaks before the character that would push it past
        // maxWidth, so with 10 px characters and a maxWidth of 200 each line holds 20 characters;
        // existing newlines also end lines.
        StringBuilder stringbuilder = new StringBuilder();
        // Repeats the replacement until no double newline is left, so any run of newlines
        // collapses to one, e.g. a, three newlines, b becomes a, one newline, b; blank lines never
        // survive.
        for(String current = text; current.indexOf("\n\n") >= 0; current = text)
            text = current.replace("\n\n", "\n");

        float totalWidth = paint.measureText(text);
        float widths[] = new float[text.length()];
        paint.getTextWidths(text, widths);
        // Text that already fits is kept whole, and any newlines in it are split on at the end.
        if(totalWidth > maxWidth) {
            int index = 0;
            int lineStart = 0;
            // lineWidth is an int, so each += of a float width truncates the running total, e.g. 0
            // plus 9.7 stores 9.
            int lineWidth = 0;
            for(; index < widths.length; index++) {
                float charWidth = widths[index];
                if(text.charAt(index) == '\n') {
                    stringbuilder.append(text.subSequence(lineStart, index));
                    // lineStart moves onto the newline itself, so the newline begins the next
                    // segment and the final split still separates the lines.
                    lineStart = index;
                    lineWidth = 0;
                } else {
                    if(lineWidth + charWidth > maxWidth) {
                        stringbuilder.append(text.subSequence(lineStart, index));
                        stringbuilder.append('\n');
                        lineStart = index;
                        lineWidth = 0;
                    }
                    lineWidth += charWidth;
                }
            }

            if(index != lineStart)
                stringbuilder.append(text.substring(lineStart, index));
        } else {
            stringbuilder.append(text);
        }
        // An empty text yields one empty line, since splitting an empty string returns a single
        // element.
        return stringbuilder.toString().split("\n");
    }

    public final MapMarker getTarget() {
        return target;
    }

    public final void setTarget(MapMarker mapmarker) {
        target = mapmarker;
        // Clearing the target posts a redraw so the bubble disappears; setting a target does not
        // redraw by itself.
        if(target != null) {
            mapmarker.getIcon();
        } else {
            mapView.postRedraw();
        }
    }

    public final void setListener(TapListener taplistener) {
        listener = taplistener;
    }

    public final boolean draw(Canvas canvas) {
        boolean flag = false;
        if(target != null) {
            int pos[] = MapController.getPixelOffset(target.getPosition());
            // Drawn only while the marker's pixel position lies inside the view, edges included;
            // otherwise draw returns false and the stored rectangle keeps its last values.
            if(pos[0] >= 0 && pos[0] <= mapView.getWidth() && pos[1] >= 0 && pos[1] <= mapView.getHeight()) {
                int x = pos[0];
                int y = pos[1];
                Bitmap bitmap = target.getBitmap();
                // bottom is y minus the marker and arrow heights plus 10, e.g. y 300 with a 30 px
                // marker and a 20 px arrow gives 260.
                bottom = y;
                if(bitmap != null)
                    bottom -= bitmap.getHeight();
                if(arrowBitmap != null)
                    bottom -= arrowBitmap.getHeight();
                bottom += 10F;
                left = x - 110;
                right = x + 110;
                // The image is looked up by the marker's title.
                icon = ImageManager.getInstance().loadImage(target.getTitle());
                // Text gets 200 px, or 136 with an image, which is 200 minus the 64 px thumbnail.
                int textWidth = 200;
                if(icon != null)
                    textWidth = 136;
                textLines = wrapText(target.getLabel(), titlePaint, textWidth);
                // A null snippet gives no snippet lines; the label is wrapped without a null
                // check.
                subLines = target.getSnippet() != null ? wrapText(target.getSnippet(), subtitlePaint, textWidth) : new String[0];
                // Height is 10 plus 19 per title line plus 10 plus 17 per snippet line; two title
                // lines and one snippet line give 75 px.
                top = bottom - 10F;
                top -= textLines.length * (titlePaint.getTextSize() + 3F);
                top -= 10F;
                top -= subLines.length * (subtitlePaint.getTextSize() + 3F);
                // With an image the bubble is at least 74 px tall: the 64 px thumbnail plus 5 px
                // above and 5 px below it.
                if(icon != null && bottom - top < 74F)
                    top = bottom - 74F;
                RectF bubble = new RectF(left, top, right, bottom);
                canvas.drawRoundRect(bubble, 10F, 10F, fillPaint);
                canvas.drawRoundRect(bubble, 10F, 10F, strokePaint);
                float textX = 10F + bubble.left;
                float textY = 5F + bubble.top;
                // The arrow's left edge is placed at the marker's x, one pixel into the bubble's
                // bottom edge.
                canvas.drawBitmap(arrowBitmap, pos[0], bottom - 1.0F, null);
                if(icon != null)
                {
                	// Images smaller than 64 in both dimensions keep their size; any other image
                	// is stretched, without keeping its aspect, into 64 by 64, and the text then
                	// starts 5 px to the right of it.
                	if(icon.getHeight()<thumbSize  && icon.getWidth() < thumbSize ) {
                        Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                        RectF dst = new RectF(textX, textY, textX + (float)icon.getWidth(), textY + (float)icon.getHeight());
                        canvas.drawBitmap(icon, src, dst, null);
                        textX += (float)icon.getWidth() + 5F;
                	
                	} else {
                        Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                        RectF dst = new RectF(textX, textY, textX + (float)thumbSize , textY + (float)thumbSize);
                        canvas.drawBitmap(icon, src, dst, null);
                        textX += (float)thumbSize + 5F;
                	}
                }
                titlePaint.setAntiAlias(true);
                for(int l = 0; l < textLines.length; l++) {
                    // Each line first advances by the text size, because drawText places text by
                    // its baseline, then adds 3 px, matching the 19 and 17 px per line reserved
                    // above.
                    textY += titlePaint.getTextSize();
                    canvas.drawText(textLines[l], textX, textY, titlePaint);
                    textY += 3F;
                }

                textY += 5F;
                subtitlePaint.setAntiAlias(true);
                for(int i1 = 0; i1 < subLines.length; i1++) {
                    textY += subtitlePaint.getTextSize();
                    canvas.drawText(subLines[i1], textX, textY, subtitlePaint);
                    textY += 3F;
                }

                flag = true;
            }
        }
        return flag;
    }

    public final boolean hitTest(Point point) {
        boolean flag = false;
        // Uses the rectangle from the last draw that showed the bubble, with strict bounds so edge
        // pixels miss; a hit calls the listener when one is set and returns true even without one.
        if(target != null && (float)point.x > left && (float)point.x < right && (float)point.y < bottom && (float)point.y > top) {
            if(listener != null)
                listener.onTap();
            flag = true;
        }
        return flag;
    }

    public final void clear() {
        // Only the target is dropped; the view is not redrawn here.
        target = null;
    }
}
