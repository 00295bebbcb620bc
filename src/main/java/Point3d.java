/**
 * A point or vector in the puzzle's 3-D space.
 */
final class Point3d {
	/**
	 * All three coordinates start at 0.0, so a new Point3d is the origin.
	 */
	double x, y, z;
}
