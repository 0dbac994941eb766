/*
 * Copies an array of cells, in order, into a new list of the kind the pattern callbacks and the
 * store take.
 */
package dalvevo.open.ninekeylock;

import java.util.ArrayList;
import java.util.List;

public final class PatternUtils {

	public static List toList(PatternCell[] cells) {
		List list = new ArrayList();
		for (int i = 0; i < cells.length; i++) {
			list.add(cells[i]);
		}
		return list;
	}
}
