// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x, served only by JitPack): only the
// members the charts screen calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public void setWordWrapEnabled(boolean enabled) {
    }
}
