// Stands in for the lidong PDF viewer's OnLoadCompleteListener (com.lidong.pdf.listener).
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
