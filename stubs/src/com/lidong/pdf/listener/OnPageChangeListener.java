// Stands in for the lidong PDF viewer's OnPageChangeListener (com.lidong.pdf.listener).
package com.lidong.pdf.listener;

public interface OnPageChangeListener {
    /** page counts from 1. */
    void onPageChanged(int page, int pageCount);
}
