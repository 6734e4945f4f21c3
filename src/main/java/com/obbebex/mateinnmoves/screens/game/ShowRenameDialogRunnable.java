/*
 * Runnable that shows the prepared rename dialog through the fragment's FragmentManager under the
 * tag "renameDialog", so the dialog can later be found by that tag.
 */
package com.obbebex.mateinnmoves.screens.game;

/**
 * Shows the naming dialog that ToggleFavoriteRunnable prepared on its worker thread.
 */
final class ShowRenameDialogRunnable implements Runnable {

    final ChessBoardFragment screen;

    final RenamePuzzleDialog dialog;

    ShowRenameDialogRunnable(ChessBoardFragment screenFragment, RenamePuzzleDialog renameDialog) {
        super();
        screen = screenFragment;
        dialog = renameDialog;
    }

    @Override
    public void run() {
        dialog.show(screen.getFragmentManager(), "renameDialog");
    }
}
