/*
 * Shows one game record on its own screen, built from the GameRecord in the launching intent. On a
 * tablet in landscape it finishes at once without setting a layout.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.GameRecord;
import com.obbebex.mateinnmoves.screens.BaseActivity;
import com.obbebex.mateinnmoves.screens.game.HistoryFragment;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;

public class HistoryChessBoardActivity extends BaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (UiUtils.isTablet() && UiUtils.isLandscape()) {
			finish();
		} else {
			setContentView(R.layout.history_chessboard_activity);
			// Added only on first creation; after recreation the fragment manager restores it.
			if (savedInstanceState == null) {
				GameRecord item = (GameRecord) getIntent().getSerializableExtra(SharedIntents.EXTRA_HISTORY_ITEM);
				HistoryFragment historyFragment = HistoryFragment.newInstance(item);
				getSupportFragmentManager().beginTransaction().add(R.id.history_fragment, historyFragment).commit();
			}
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
