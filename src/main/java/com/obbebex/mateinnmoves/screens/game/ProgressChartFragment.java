package com.obbebex.mateinnmoves.screens.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.screens.BaseFragment;

/**
 * Draws the rating history as a line chart.
 */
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
		chart = (LineChart)view.findViewById(R.id.chart);
		// X-axis setup. The chart is styled here before any data exists; ChartDataUpdater adds
		// data later.
		com.github.mikephil.charting.c.p xAxis = chart.getXAxis();
		xAxis.a();
		xAxis.x();
		xAxis.q();
		xAxis.i();
		xAxis.k();
		xAxis.p();
		// Right axis is configured separately from the left one below.
		chart.getAxisRight().z();
		com.github.mikephil.charting.c.r axisLeft = chart.getAxisLeft();
		axisLeft.a();
		axisLeft.e();
		axisLeft.p();
		axisLeft.D();
		axisLeft.x();
		// Touch, drag, scale and pinch zoom are all enabled so the whole history can be explored.
		chart.setDrawBorders(true);
		com.github.mikephil.charting.c.c description = new com.github.mikephil.charting.c.c();
		description.a = "";
		chart.setDescription(description);
		chart.setHighlightPerTapEnabled(true);
		chart.setHighlightPerDragEnabled(true);
		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setPinchZoom(true);
		com.github.mikephil.charting.c.e legend = chart.getLegend();
		// position is fixed to k.g, so only one branch of the switch ever runs. Changing it
		// selects another branch and alignment.
		int position = com.github.mikephil.charting.c.k.g;
		// Legend alignment and orientation derived from the legend position
		switch (com.github.mikephil.charting.c.f.a[position - 1])
		{
		case 1: // '\001'
		case 2: // '\002'
		case 3: // '\003'
			legend.d = com.github.mikephil.charting.c.i.a;
			legend.e = position == com.github.mikephil.charting.c.k.e ? com.github.mikephil.charting.c.l.b
					: com.github.mikephil.charting.c.l.a;
			legend.f_2 = com.github.mikephil.charting.c.j.b;
			break;

		case 4: // '\004'
		case 5: // '\005'
		case 6: // '\006'
			legend.d = com.github.mikephil.charting.c.i.c;
			legend.e = position == com.github.mikephil.charting.c.k.b ? com.github.mikephil.charting.c.l.b
					: com.github.mikephil.charting.c.l.a;
			legend.f_2 = com.github.mikephil.charting.c.j.b;
			break;

		case 7: // '\007'
		case 8: // '\b'
		case 9: // '\t'
			legend.d = position == com.github.mikephil.charting.c.k.j ? com.github.mikephil.charting.c.i.a
					: position == com.github.mikephil.charting.c.k.k ? com.github.mikephil.charting.c.i.c
					: com.github.mikephil.charting.c.i.b;
			legend.e = com.github.mikephil.charting.c.l.a;
			legend.f_2 = com.github.mikephil.charting.c.j.a;
			break;

		case 10: // '\n'
		case 11: // '\013'
		case 12: // '\f'
			legend.d = position == com.github.mikephil.charting.c.k.g ? com.github.mikephil.charting.c.i.a
					: position == com.github.mikephil.charting.c.k.h ? com.github.mikephil.charting.c.i.c
					: com.github.mikephil.charting.c.i.b;
			legend.e = com.github.mikephil.charting.c.l.c;
			legend.f_2 = com.github.mikephil.charting.c.j.a;
			break;

		case 13: // '\r'
			legend.d = com.github.mikephil.charting.c.i.b;
			legend.e = com.github.mikephil.charting.c.l.b;
			legend.f_2 = com.github.mikephil.charting.c.j.b;
			break;

		default:
			break;
		}
		// g_2 becomes true only for positions k.f or k.c.
		legend.g_2 = position == com.github.mikephil.charting.c.k.f || position == com.github.mikephil.charting.c.k.c;
		legend.j_2 = 10F;
		legend.i_2 = com.github.mikephil.charting.c.h.e;
		legend.x();
		chart.invalidate();
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		// The title is set once the activity exists.
		getActivity().setTitle(getString(R.string.game_progress));
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		(new Thread(new ProgressLoader(this))).start();
	}
}
