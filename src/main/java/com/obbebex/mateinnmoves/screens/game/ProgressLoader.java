/*
 * Reads the history with getHistory(true) on the thread that runs it, then posts a
 * ChartDataUpdater to the fragment's handler so the chart is changed on that handler's thread.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.MateInNMovesApp;

import java.util.List;

final class ProgressLoader implements Runnable {

	final ProgressChartFragment fragment;

	ProgressLoader(ProgressChartFragment progresschartfragment)
	{
		fragment = progresschartfragment;
	}

	@Override
	public final void run()
	{
		List list = MateInNMovesApp.getGamesHelper().getHistory(true);
		fragment.handler.post(new ChartDataUpdater(fragment, list));
	}
}
