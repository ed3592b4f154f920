// Stand-in for MPAndroidChart's Highlight: the bar a touch picked.
package com.github.mikephil.charting.highlight;

public class Highlight {
    public Highlight(float x, float y, int dataSetIndex) {
    }
}
