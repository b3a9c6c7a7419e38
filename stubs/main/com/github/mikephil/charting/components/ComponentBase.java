// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x, served only by JitPack): only the
// members the charts screen calls.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
