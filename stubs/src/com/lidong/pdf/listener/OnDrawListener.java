// Stands in for the lidong PDF viewer's OnDrawListener (com.lidong.pdf.listener).
package com.lidong.pdf.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    /** Called after a page is drawn, with the canvas it was drawn on and its size. */
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
