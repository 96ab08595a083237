/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private float shapeSize = 15f;
    private IShapeRenderer shapeRenderer;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setScatterShapeSize(float size) { shapeSize = size; }

    @Override
    public float getScatterShapeSize() { return shapeSize; }

    public void setShapeRenderer(IShapeRenderer renderer) { shapeRenderer = renderer; }

    @Override
    public IShapeRenderer getShapeRenderer() { return shapeRenderer; }
}
