/*
 * Receives the events of one drawn pattern: its start, each added cell, and its completion or
 * clearing.
 */
package dalvevo.open.ninekeylock;

import java.util.List;

/**
 * Called by LockPatternView while the user draws; the lists hold PatternCell.
 */
public interface OnPatternListener {
	void onPatternStart();

	void onPatternCleared();

	void onPatternCellAdded(List pattern);

	void onPatternDetected(List pattern);
}
