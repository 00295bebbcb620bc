/**
 * One face of the dodecahedron: its centre, its shade and whether it faces the viewer.
 */
final class MianXZ {
	Point3d Pt = new Point3d(); // 面中心
	double se; // 明暗系数
	int yc; // 1: 面向观察者
}
