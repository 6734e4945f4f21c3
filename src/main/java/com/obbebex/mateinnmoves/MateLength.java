/*
 * Lists the supported mate lengths, each with a display-name string resource and a move count.
 * Declaration order sets the order of GameTypes entries and of its SQL filter.
 */
package com.obbebex.mateinnmoves;

public enum MateLength {
    MATE_IN_ONE_MOVE(R.string.mate_in_one_move,1),
    MATE_IN_TWO_MOVES(R.string.mate_in_two_moves,2),
    MATE_IN_THREE_MOVES(R.string.mate_in_three_moves,3),
    MATE_IN_FOUR_MOVES(R.string.mate_in_four_moves,4),
    MATE_IN_FIVE_MOVES(R.string.mate_in_five_moves,5),
    MATE_IN_SIX_MOVES(R.string.mate_in_six_moves,6),
    MATE_IN_SEVEN_MOVES(R.string.mate_in_seven_moves,7),
    MATE_IN_EIGHT_MOVES(R.string.mate_in_eight_moves,8),
    MATE_IN_NINE_MOVES(R.string.mate_in_nine_moves,9),
    MATE_IN_TEN_MOVE(R.string.mate_in_ten_moves,10),
    MATE_IN_ELEVEN_MOVE(R.string.mate_in_eleven_moves,11),
    MATE_IN_TWELVE_MOVE(R.string.mate_in_twelve_moves,12);

    /**
     * Package-private; compared with the moves_count column in GameTypes filters.
     */
    int moveCount;
    public int nameResId;

    MateLength(int title, int count) {
        nameResId = title;
       moveCount = count;
    }
}
