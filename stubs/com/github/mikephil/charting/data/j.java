// Stand-in for MPAndroidChart's LineData (obfuscated com.github.mikephil.charting.data.j): the data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class j {
    private final List<k> dataSets = new ArrayList<k>();

    /** Adds a data set. */
    public void a(k dataSet) {
        dataSets.add(dataSet);
    }

    public List<k> getDataSets() {
        return dataSets;
    }
}
