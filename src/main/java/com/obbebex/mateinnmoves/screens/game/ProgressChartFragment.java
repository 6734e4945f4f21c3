package com.obbebex.mateinnmoves.screens.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
		XAxis xAxis = chart.getXAxis();
		xAxis.a();
		xAxis.x();
		xAxis.q();
		xAxis.i();
		xAxis.k();
		xAxis.p();
		// Right axis is configured separately from the left one below.
		chart.getAxisRight().z();
		YAxis axisLeft = chart.getAxisLeft();
		axisLeft.a();
		axisLeft.e();
		axisLeft.p();
		axisLeft.D();
		axisLeft.x();
		// Touch, drag, scale and pinch zoom are all enabled so the whole history can be explored.
		chart.setDrawBorders(true);
		Description description = new Description();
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
		// position is fixed to BELOW_CHART_LEFT, so only one branch of the switch ever runs. Changing it
		// selects another branch and alignment.
		LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
		// Legend alignment and orientation derived from the legend position
		switch (position)
		{
		case LEFT_OF_CHART:
		case LEFT_OF_CHART_CENTER:
		case LEFT_OF_CHART_INSIDE:
			legend.setHorizontalAlignment(LegendHorizontalAlignment.LEFT);
			legend.setVerticalAlignment(position == LegendPosition.LEFT_OF_CHART_CENTER ? LegendVerticalAlignment.CENTER
					: LegendVerticalAlignment.TOP);
			legend.setOrientation(LegendOrientation.VERTICAL);
			break;

		case RIGHT_OF_CHART:
		case RIGHT_OF_CHART_CENTER:
		case RIGHT_OF_CHART_INSIDE:
			legend.setHorizontalAlignment(LegendHorizontalAlignment.RIGHT);
			legend.setVerticalAlignment(position == LegendPosition.RIGHT_OF_CHART_CENTER ? LegendVerticalAlignment.CENTER
					: LegendVerticalAlignment.TOP);
			legend.setOrientation(LegendOrientation.VERTICAL);
			break;

		case ABOVE_CHART_LEFT:
		case ABOVE_CHART_RIGHT:
		case ABOVE_CHART_CENTER:
			legend.setHorizontalAlignment(position == LegendPosition.ABOVE_CHART_LEFT ? LegendHorizontalAlignment.LEFT
					: position == LegendPosition.ABOVE_CHART_RIGHT ? LegendHorizontalAlignment.RIGHT
					: LegendHorizontalAlignment.CENTER);
			legend.setVerticalAlignment(LegendVerticalAlignment.TOP);
			legend.setOrientation(LegendOrientation.HORIZONTAL);
			break;

		case BELOW_CHART_LEFT:
		case BELOW_CHART_RIGHT:
		case BELOW_CHART_CENTER:
			legend.setHorizontalAlignment(position == LegendPosition.BELOW_CHART_LEFT ? LegendHorizontalAlignment.LEFT
					: position == LegendPosition.BELOW_CHART_RIGHT ? LegendHorizontalAlignment.RIGHT
					: LegendHorizontalAlignment.CENTER);
			legend.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
			legend.setOrientation(LegendOrientation.HORIZONTAL);
			break;

		case PIECHART_CENTER:
			legend.setHorizontalAlignment(LegendHorizontalAlignment.CENTER);
			legend.setVerticalAlignment(LegendVerticalAlignment.CENTER);
			legend.setOrientation(LegendOrientation.VERTICAL);
			break;

		default:
			break;
		}
		// The legend is drawn inside only for positions LEFT_OF_CHART_INSIDE or RIGHT_OF_CHART_INSIDE.
		legend.setDrawInside(position == LegendPosition.LEFT_OF_CHART_INSIDE || position == LegendPosition.RIGHT_OF_CHART_INSIDE);
		legend.setFormSize(10F);
		legend.setForm(LegendForm.CIRCLE);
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
