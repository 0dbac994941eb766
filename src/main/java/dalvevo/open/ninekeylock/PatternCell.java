/*
 * Gives one shared instance per grid cell. The static block fills a 3x3 table once, the
 * constructor is private, and of() range-checks row and column before returning the table entry.
 */
package dalvevo.open.ninekeylock;

/**
 * One dot of the 3x3 pattern grid. The nine cells are shared instances, so cells compare by
 * identity as well as by equals.
 */
public final class PatternCell {
	private static final PatternCell[][] cells = new PatternCell[3][3];

	static {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				cells[i][j] = new PatternCell(i, j);
			}
		}
	}

	final int row;
	final int column;

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static PatternCell of(int row, int column) {
		// Rows and columns outside 0..2 throw instead of indexing past the table.
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			throw new IllegalArgumentException("row and column must be in 0..2");
		}
		return cells[row][column];
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public String toString() {
		return "(row=" + row + ",clmn=" + column + ")";
	}
}
