/*
 * Holds the two lowercase column names, name and seq, as enum constants.
 */
package com.obbebex.mateinnmoves;

enum SqliteSequenceColumns {
	name, seq
}
