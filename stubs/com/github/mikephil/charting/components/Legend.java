// Stand-in for MPAndroidChart's Legend: only switched off and coloured here; no legend is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
