/*
 * Shows the rating progress chart. onViewCreated sets up the chart's axes, touch, zoom and legend,
 * with empty description text. Each onStart then starts a thread running ProgressLoader, which
 * reads the history and posts a ChartDataUpdater that fills the chart.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.screens.BaseFragment;

public final class ProgressChartFragment extends BaseFragment {

	LineChart chart;

	public ProgressChartFragment()
	{
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
	{
		return layoutinflater.inflate(R.layout.progress_chart_fragment, viewgroup, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		// This is the only place chart is assigned, and ChartDataUpdater reads this field, so it
		// has to be set before any update runs.
		chart = (LineChart)view.findViewById(R.id.chart);
		XAxis xAxis = chart.getXAxis();
		xAxis.a();
		xAxis.x();
		xAxis.q();
		xAxis.i();
		xAxis.k();
		xAxis.p();
		chart.getAxisRight().z();
		YAxis axisLeft = chart.getAxisLeft();
		axisLeft.a();
		axisLeft.e();
		axisLeft.p();
		axisLeft.D();
		axisLeft.x();
		chart.setDrawBorders(true);
		Description description = new Description();
		// Empty description text means no description label is drawn on the chart.
		description.setText("");
		chart.setDescription(description);
		chart.setHighlightPerTapEnabled(true);
		chart.setHighlightPerDragEnabled(true);
		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setPinchZoom(true);
		Legend legend = chart.getLegend();
		legend.setPosition(LegendPosition.BELOW_CHART_LEFT);
		legend.setFormSize(10F);
		legend.setForm(LegendForm.CIRCLE);
		legend.x();
		chart.invalidate();
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		getActivity().setTitle(getString(R.string.game_progress));
	}

	@Override
	public final void onStart()
	{
		// A new loading thread starts on every onStart, so returning to the screen reloads the
		// history and redraws the chart.
		super.onStart();
		(new Thread(new ProgressLoader(this))).start();
	}
}
