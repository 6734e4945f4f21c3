package com.obbebex.mateinnmoves.screens.game;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.GameRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns game records into chart data.
 */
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
			// The x value is the record's position in the list. For example, the third game with
			// rating 1510 becomes (2, 1510).
			arraylist.add(new Entry(i, gamerecord.rating));
		}

		com.github.mikephil.charting.data.k dataSet = new com.github.mikephil.charting.data.k(arraylist, fragment.getString(R.string.score));
		dataSet.c(fragment.getResources().getColor(R.color.app_primary));
		int i = fragment.getResources().getColor(R.color.app_primary);
		if (dataSet.t == null)
		{
			dataSet.t = new ArrayList();
		}
		// Cleared first so the set ends up with exactly one color.
		dataSet.t.clear();
		dataSet.t.add(Integer.valueOf(i));
		dataSet.y = com.github.mikephil.charting.i.j.a(2.0F);
		dataSet.u = com.github.mikephil.charting.i.j.a(4.0F);
		dataSet.a(fragment.getResources().getColor(R.color.app_accent));
		// 10px dash, 5px gap, starting at phase 0.
		dataSet.v = new DashPathEffect(new float[] {
			10F, 5F
		}, 0.0F);
		dataSet.Q();
		dataSet.w = false;
		dataSet.h();
		dataSet.z = false;
		dataSet.j_2 = 1.0F;
		dataSet.k = new DashPathEffect(new float[] {
			10F, 5F
		}, 0.0F);
		dataSet.i = 15F;
		// When r() is not positive, the chart keeps whatever data it already had.
		if (dataSet.r() > 0)
		{
			com.github.mikephil.charting.data.j lineData = new com.github.mikephil.charting.data.j();
			lineData.a(dataSet);
			fragment.chart.setData(lineData);
			fragment.chart.s();
		}
	}
}
