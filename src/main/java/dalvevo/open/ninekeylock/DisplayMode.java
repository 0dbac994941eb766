package dalvevo.open.ninekeylock;

/**
 * How LockPatternView shows the current pattern: as drawn, replayed cell by cell, or marked wrong.
 */
public enum DisplayMode {
	Correct, Animate, Wrong
}
