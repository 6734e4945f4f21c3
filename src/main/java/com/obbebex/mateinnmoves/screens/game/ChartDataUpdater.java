/*
 * Builds the rating chart on the thread it is posted to. Each game in the list becomes one point,
 * with its list index as x and its rating as y. The points get the app's colours and a dashed
 * style, and the result replaces the data of the fragment's chart, which must already be set by
 * onViewCreated.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.GameRecord;

import java.util.ArrayList;
import java.util.List;

final class ChartDataUpdater implements Runnable {

	final List games;
	final ProgressChartFragment fragment;

	ChartDataUpdater(ProgressChartFragment progresschartfragment, List list)
	{
		fragment = progresschartfragment;
		games = list;
	}

	@Override
	public final void run()
	{
		ArrayList arraylist = new ArrayList();
		for (int i = 0; i < games.size(); i++)
		{
			GameRecord gamerecord = (GameRecord)games.get(i);
			// Three games rated 1500, 1512.5 and 1498 become the points (0, 1500), (1, 1512.5) and
			// (2, 1498), so the list order sets the x order.
			arraylist.add(new Entry(i, gamerecord.rating));
		}

		LineDataSet dataSet = new LineDataSet(arraylist, fragment.getString(R.string.score));
		dataSet.setColor(fragment.getResources().getColor(R.color.app_primary));
		int i = fragment.getResources().getColor(R.color.app_primary);
		dataSet.setCircleColor(i);
		dataSet.setLineWidth(2.0F);
		dataSet.setCircleRadius(4.0F);
		dataSet.setHighLightColor(fragment.getResources().getColor(R.color.app_accent));
		dataSet.enableDashedLine(10F, 5F, 0.0F);
		dataSet.Q();
		dataSet.w = false;
		dataSet.h();
		dataSet.z = false;
		dataSet.setFormLineWidth(1.0F);
		dataSet.setFormLineDashEffect(new DashPathEffect(new float[] {
			10F, 5F
		}, 0.0F));
		dataSet.setFormSize(15F);
		// When getEntryCount() is not positive, the chart keeps whatever data it already had.
		if (dataSet.getEntryCount() > 0)
		{
			LineData lineData = new LineData();
			lineData.addDataSet(dataSet);
			fragment.chart.setData(lineData);
			fragment.chart.s();
		}
	}
}
