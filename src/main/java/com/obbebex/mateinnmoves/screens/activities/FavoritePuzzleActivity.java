/*
 * Shows one favorite puzzle on its own screen, built from the PuzzleListItem in the launching
 * intent. On a tablet in landscape it finishes at once without setting a layout.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;
import com.obbebex.mateinnmoves.screens.BaseActivity;
import com.obbebex.mateinnmoves.screens.game.FavoritePuzzleFragment;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;

public class FavoritePuzzleActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (UiUtils.isTablet() && UiUtils.isLandscape()) {
            finish();
        } else {
            setContentView(R.layout.favorite_puzzle_activity);
            // The fragment is added only on first creation; after recreation the fragment manager
            // restores it, and adding it again would stack a duplicate.
            if (savedInstanceState == null) {
                Intent intent = getIntent();
                PuzzleListItem item = (PuzzleListItem) intent.getSerializableExtra(SharedIntents.EXTRA_FAVORITE_ITEM);
                FavoritePuzzleFragment fragment = FavoritePuzzleFragment.newInstance(item);
                getSupportFragmentManager().beginTransaction().add(R.id.favorite_fragment, fragment).commit();

            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Up finishes the activity; super is still called for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
