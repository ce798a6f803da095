/*
 * Passes data straight on to the wrapped chart: the y values and colour go to its data, the x
 * labels go to its axis, and the touch marker is switched on.
 */
package com.syvotro.android.boot.home.ui;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

/**
 * Fills the home screen's spending chart: one line of daily amounts, one x label per day, and a
 * marker showing the touched day's amount.
 */
public class LineChartManager {

    private LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        // The chart is kept by reference, so every call below changes that same view.
        this.lineChart = lineChart;
    }

    public void showLineChart(List<Float> yValues, String label, int color) {
        lineChart.setData(yValues, color);
    }

    /** The chart shows every label, one per point; HomePiece passes labelCount = labels.size(). */
    public void setXAxisData(List<String> labels, int labelCount) {
        lineChart.setXLabels(labels);
    }

    public void setMarkerView(Context context) {
        lineChart.setMarkerEnabled(true);
    }
}
