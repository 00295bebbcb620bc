import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;

public final class WmfPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
	private double da11, da12, da13, da21, da22, da23, da31, da32, da33;
	private double sa11, sa12, sa13, sa21, sa22, sa23, sa31, sa32, sa33;
	private double factor_x, factor_y, xx0, yy0, zz0, xx1, yy1, zz1;

	private int[][] moqiu;
	private Point3d[] points;
	private MianXZ[] Mxz = new MianXZ[13];
	private int miandianshu;
	private int kezhuanceng;
	private int[] zhuandongceng = new int[2];
	private Point3d[][] jiemian;
	private int[] lunhuanc;
	private double sina, cosa;
	private int order;
	private int[] mianzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	private Ellipse2D[] ellipse;
	private int[][] lh;

	/**
	 * Fills jiemian as 12 blocks of kezhuanceng rows. Block 0 is read from points, and each later
	 * block is computed from an earlier one, so the loops below must run in this order.
	 */
	void makejiemian() {
		// Each row holds d points. Even orders above 1 use 10, with even columns and odd columns
		// taken from two separate index ranges of points.
		int d = 5;
		if (order > 1 && order % 2 == 0) {
			d = 10;
		}

		jiemian = new Point3d[12 * kezhuanceng][d];

		for (int i = 0; i < 12 * kezhuanceng; i++) {
			for (int j = 0; j < d; j++) {
				jiemian[i][j] = new Point3d();
			}
		}

		if (order == 0) {
			for (int i = 0; i < 5; i++) {
				jiemian[0][i].x = points[miandianshu * (i + 1) + 15].x;
				jiemian[0][i].y = points[miandianshu * (i + 1) + 15].y;
				jiemian[0][i].z = points[miandianshu * (i + 1) + 15].z;
			}

		} else if (order == 1) {
			for (int i = 0; i < 5; i++) {
				jiemian[0][i].x = points[miandianshu * (i + 1) + 26].x;
				jiemian[0][i].y = points[miandianshu * (i + 1) + 26].y;
				jiemian[0][i].z = points[miandianshu * (i + 1) + 26].z;

				jiemian[1][i].x = points[miandianshu * (i + 1) + 27].x;
				jiemian[1][i].y = points[miandianshu * (i + 1) + 27].y;
				jiemian[1][i].z = points[miandianshu * (i + 1) + 27].z;
			}

		} else {
			if (order % 2 == 1) {
				for (int i = 0; i < 5; i++) {
					for (int j = 0; j < kezhuanceng; j++) {
						jiemian[j][i].x = points[miandianshu * (i + 1)
								+ 4 * (kezhuanceng + 1) * (kezhuanceng + 1) + j
								+ 1].x;
						jiemian[j][i].y = points[miandianshu * (i + 1)
								+ 4 * (kezhuanceng + 1) * (kezhuanceng + 1) + j
								+ 1].y;
						jiemian[j][i].z = points[miandianshu * (i + 1)
								+ 4 * (kezhuanceng + 1) * (kezhuanceng + 1) + j
								+ 1].z;
					}
				}
			} else {
				for (int i = 0; i < 5; i++) {
					for (int j = 0; j < kezhuanceng; j++) {
						jiemian[j][i * 2].x = points[miandianshu * (i + 1)
								+ 4 * kezhuanceng * (kezhuanceng + 1) + j + 2].x;
						jiemian[j][i * 2].y = points[miandianshu * (i + 1)
								+ 4 * kezhuanceng * (kezhuanceng + 1) + j + 2].y;
						jiemian[j][i * 2].z = points[miandianshu * (i + 1)
								+ 4 * kezhuanceng * (kezhuanceng + 1) + j + 2].z;
					}

					for (int j = 0; j < kezhuanceng - 1; j++) {
						jiemian[j][i * 2 + 1].x = points[miandianshu
								* (i + 1)
								+ 3
								* kezhuanceng
								* (kezhuanceng + 1)
								+ (j + 2)
								* (kezhuanceng + 1)].x;
						jiemian[j][i * 2 + 1].y = points[miandianshu
								* (i + 1)
								+ 3
								* kezhuanceng
								* (kezhuanceng + 1)
								+ (j + 2)
								* (kezhuanceng + 1)].y;
						jiemian[j][i * 2 + 1].z = points[miandianshu
								* (i + 1)
								+ 3
								* kezhuanceng
								* (kezhuanceng + 1)
								+ (j + 2)
								* (kezhuanceng + 1)].z;
					}
					// The last row's odd columns come straight from points[miandianshu * (i + 1)],
					// not from the range used by the rows above it.
					jiemian[kezhuanceng - 1][i * 2 + 1].x = points[miandianshu
							* (i + 1)].x;
					jiemian[kezhuanceng - 1][i * 2 + 1].y = points[miandianshu
							* (i + 1)].y;
					jiemian[kezhuanceng - 1][i * 2 + 1].z = points[miandianshu
							* (i + 1)].z;
				}
			}
		}

		// Block 1 is block 0 passed through da; blocks 2 to 5 then each rotate the block before
		// them by the sina/cosa angle.
		for (int i = 0; i < kezhuanceng; i++) {
			for (int j = 0; j < d; j++) {
				dbh3(jiemian[kezhuanceng + i][j], jiemian[i][j]);
			}
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < kezhuanceng; j++) {
				for (int k = 0; k < d; k++) {
					dbh4(jiemian[(i + 2) * kezhuanceng + j][k],
							jiemian[(i + 1) * kezhuanceng + j][k]);
				}
			}
		}

		// Block 6 is da applied to block 1, and blocks 7 to 10 chain from it. Block 11 is da
		// applied to block 7.
		for (int i = 0; i < kezhuanceng; i++) {
			for (int j = 0; j < d; j++) {
				dbh3(jiemian[6 * kezhuanceng + i][j], jiemian[kezhuanceng + i][j]);
			}
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < kezhuanceng; j++) {
				for (int k = 0; k < d; k++) {
					dbh4(jiemian[(i + 7) * kezhuanceng + j][k],
							jiemian[(i + 6) * kezhuanceng + j][k]);
				}
			}
		}

		for (int i = 0; i < kezhuanceng; i++) {
			for (int j = 0; j < d; j++) {
				dbh3(jiemian[11 * kezhuanceng + i][j], jiemian[7 * kezhuanceng
						+ i][j]);
			}
		}
	}

	// Sets the shading of each face and marks the faces turned towards the viewer.
	void xiaoyin() {
		int kezhuanmian = 2;

		for (int i = 1; i < 13; i++) {

			Point3d pp = new Point3d();
			dbh3(pp, Mxz[i].Pt);

			double dott = pp.x * xx1 + pp.y * yy1 - pp.z * zz0;
			// This is the cosine between pp and (1, 1, -1), so it lies in [-1, 1] and se stays
			// within [0.6, 1.0]. A pp of (1, 1, -1) gives 1.0.
			double SEd = (pp.x + pp.y - pp.z)
					/ Math.sqrt(3 * (pp.x * pp.x + pp.y * pp.y + pp.z * pp.z));
			Mxz[i].se = 0.8 + 0.2 * SEd;

			// A face counts as turned towards the viewer only when the dot product is strictly
			// positive.
			if (dott > 0) {
				Mxz[i].yc = 1;
				kezhuanmian++;
			} else {
				Mxz[i].yc = 0;
			}

		}
	}

	/**
	 * Turns da by arg degrees, mixing only its second and third rows. The results go into
	 * temporaries first because every new entry needs the old values. Visibility is then
	 * recomputed.
	 */
	void x_xuanzhuan(double arg) {
		double daa11, daa12, daa13, daa21, daa22, daa23, daa31, daa32, daa33;
		double sinx = Math.sin(arg * Math.PI / 180.0);
		double cosx = Math.cos(arg * Math.PI / 180.0);

		daa11 = da11;
		daa12 = da12;
		daa13 = da13;

		daa21 = cosx * da21 + sinx * da31;
		daa22 = cosx * da22 + sinx * da32;
		daa23 = cosx * da23 + sinx * da33;

		daa31 = -sinx * da21 + cosx * da31;
		daa32 = -sinx * da22 + cosx * da32;
		daa33 = -sinx * da23 + cosx * da33;

		da11 = daa11;
		da12 = daa12;
		da13 = daa13;
		da21 = daa21;
		da22 = daa22;
		da23 = daa23;
		da31 = daa31;
		da32 = daa32;
		da33 = daa33;
		xiaoyin();
	}

	/**
	 * Same as x_xuanzhuan, but mixing the first and third rows of da.
	 */
	void y_xuanzhuan(double arg) {
		double daa11, daa12, daa13, daa21, daa22, daa23, daa31, daa32, daa33;
		double siny = Math.sin(arg * Math.PI / 180.0);
		double cosy = Math.cos(arg * Math.PI / 180.0);

		daa11 = cosy * da11 + siny * da31;
		daa12 = cosy * da12 + siny * da32;
		daa13 = cosy * da13 + siny * da33;

		daa21 = da21;
		daa22 = da22;
		daa23 = da23;

		daa31 = -siny * da11 + cosy * da31;
		daa32 = -siny * da12 + cosy * da32;
		daa33 = -siny * da13 + cosy * da33;

		da11 = daa11;
		da12 = daa12;
		da13 = daa13;
		da21 = daa21;
		da22 = daa22;
		da23 = daa23;
		da31 = daa31;
		da32 = daa32;
		da33 = daa33;
		xiaoyin();
	}

	/**
	 * Same as x_xuanzhuan, but mixing the first and second rows of da.
	 */
	void z_xuanzhuan(double arg) {
		double daa11, daa12, daa13, daa21, daa22, daa23, daa31, daa32, daa33;
		double sinz = Math.sin(arg * Math.PI / 180.0);
		double cosz = Math.cos(arg * Math.PI / 180.0);

		daa11 = da11 * cosz + da21 * sinz;
		daa21 = -da11 * sinz + da21 * cosz;
		daa31 = da31;

		daa12 = da12 * cosz + da22 * sinz;
		daa22 = -da12 * sinz + da22 * cosz;
		daa32 = da32;

		daa13 = da13 * cosz + da23 * sinz;
		daa23 = -da13 * sinz + da23 * cosz;
		daa33 = da33;

		da11 = daa11;
		da12 = daa12;
		da13 = daa13;
		da21 = daa21;
		da22 = daa22;
		da23 = daa23;
		da31 = daa31;
		da32 = daa32;
		da33 = daa33;
		xiaoyin();
	}

	/**
	 * Rotates column 6 of moqiu one step around each 5-entry group of lh[a], for the groups
	 * between the two turning-layer bounds. If c1 >= c2, nothing changes. lunhuanczf undoes one
	 * call.
	 */
	void lunhuancz(int a) {
		int c1 = lunhuanc[zhuandongceng[0]];
		int c2 = lunhuanc[zhuandongceng[1]];

		for (int i = c1; i < c2; i++) {
			int tmp = moqiu[lh[a][i * 5]][6];
			moqiu[lh[a][i * 5]][6] = moqiu[lh[a][i * 5 + 1]][6];
			moqiu[lh[a][i * 5 + 1]][6] = moqiu[lh[a][i * 5 + 2]][6];
			moqiu[lh[a][i * 5 + 2]][6] = moqiu[lh[a][i * 5 + 3]][6];
			moqiu[lh[a][i * 5 + 3]][6] = moqiu[lh[a][i * 5 + 4]][6];
			moqiu[lh[a][i * 5 + 4]][6] = tmp;
		}

	}

	/**
	 * Inverse of lunhuancz: each group is rotated one step the other way.
	 */
	void lunhuanczf(int a) {
		int c1 = lunhuanc[zhuandongceng[0]];
		int c2 = lunhuanc[zhuandongceng[1]];

		for (int i = c1; i < c2; i++) {
			int tmp = moqiu[lh[a][i * 5]][6];
			moqiu[lh[a][i * 5]][6] = moqiu[lh[a][i * 5 + 4]][6];
			moqiu[lh[a][i * 5 + 4]][6] = moqiu[lh[a][i * 5 + 3]][6];
			moqiu[lh[a][i * 5 + 3]][6] = moqiu[lh[a][i * 5 + 2]][6];
			moqiu[lh[a][i * 5 + 2]][6] = moqiu[lh[a][i * 5 + 1]][6];
			moqiu[lh[a][i * 5 + 1]][6] = tmp;
		}

	}

	/**
	 * now must differ from before. The x written here is read back when y is computed.
	 */
	void dbh1(int now, int before) {
		points[now].z = points[before].z;
		points[now].x = points[before].x * cosa + points[before].y * sina;
		points[now].y = -points[before].x * sina + points[before].y * cosa;
	}

	void dbh2(int now, int before) {
		points[now].x = points[before].x * da11 + points[before].y * da12
				+ points[before].z * da13;
		points[now].y = points[before].x * da21 + points[before].y * da22
				+ points[before].z * da23;
		points[now].z = points[before].x * da31 + points[before].y * da32
				+ points[before].z * da33;
	}

	/**
	 * nPoint and bPoint must be different objects, because the written x and y are read back by
	 * the later lines.
	 */
	void dbh3(Point3d nPoint, Point3d bPoint) {
		nPoint.x = bPoint.x * da11 + bPoint.y * da12 + bPoint.z * da13;
		nPoint.y = bPoint.x * da21 + bPoint.y * da22 + bPoint.z * da23;
		nPoint.z = bPoint.x * da31 + bPoint.y * da32 + bPoint.z * da33;
	}

	/**
	 * Rotates about the z axis, leaving z unchanged. As with dbh3, the two arguments must be
	 * different objects.
	 */
	void dbh4(Point3d nPoint, Point3d bPoint) {
		nPoint.z = bPoint.z;
		nPoint.x = bPoint.x * cosa + bPoint.y * sina;
		nPoint.y = -bPoint.x * sina + bPoint.y * cosa;
	}

	/**
	 * Perspective projection: x is scaled by zz0 / (zz0 + z). For example, with zz0 = 10, z = 0
	 * keeps the scale at 1 and z = 10 halves it, before factor_x and the xx0 offset are applied.
	 */
	int dbh5x(Point3d pp) {
		double x = pp.x + xx1;
		double z = pp.z + zz1;
		double x1 = x * zz0 / (zz0 + z);
		return (int) (xx0 + x1 * factor_x);
	}

	/**
	 * The result is subtracted from yy0 because screen y grows downward.
	 */
	int dbh5y(Point3d pp) {
		double y = pp.y + yy1;
		double z = pp.z + zz1;
		double y1 = y * zz0 / (zz0 + z);
		return (int) (yy0 - y1 * factor_y);
	}

	void dbh7(Point3d nPoint, Point3d bPoint) {
		nPoint.x = bPoint.x * sa11 + bPoint.y * sa12 + bPoint.z * sa13;
		nPoint.y = bPoint.x * sa21 + bPoint.y * sa22 + bPoint.z * sa23;
		nPoint.z = bPoint.x * sa31 + bPoint.y * sa32 + bPoint.z * sa33;
	}

	// Builds in sa the rotation by angle degrees about the axis through the centre of face n.
	void MTurn(int n, double angle) {
		double xs = Mxz[n].Pt.x;
		double ys = Mxz[n].Pt.y;
		double zs = Mxz[n].Pt.z;
		double aa11, aa12, aa21, aa22;
		double TT11, TT12, TT13, TT21, TT22, TT23, TT31, TT32, TT33;
		double T11, T12, T13, T21, T22, T23, T31, T32, T33;

		// rxy is the distance of the centre from the x axis. A centre with ys = zs = 0 makes the
		// divisions below by rxy undefined.
		double x2y2 = ys * ys + zs * zs;
		double xyz = x2y2 + xs * xs;
		double rxy = Math.sqrt(x2y2);
		double rxyz = Math.sqrt(xyz);

		// The rows of T form an orthonormal basis whose third row is the unit vector towards the
		// face centre.
		T11 = rxy / rxyz;
		T12 = -xs * ys / rxy / rxyz;
		T13 = -xs * zs / rxy / rxyz;

		T21 = 0;
		T22 = zs / rxy;
		T23 = -ys / rxy;

		T31 = xs / rxyz;
		T32 = ys / rxyz;
		T33 = zs / rxyz;

		aa11 = Math.cos(angle * Math.PI / 180.0);
		aa12 = Math.sin(angle * Math.PI / 180.0);

		aa21 = -Math.sin(angle * Math.PI / 180.0);
		aa22 = Math.cos(angle * Math.PI / 180.0);

		// TT is the angle rotation in the first two coordinates applied to T. The block below then
		// forms sa = transpose(T) * TT.
		TT11 = aa11 * T11 + aa12 * T21;
		TT12 = aa11 * T12 + aa12 * T22;
		TT13 = aa11 * T13 + aa12 * T23;

		TT21 = aa21 * T11 + aa22 * T21;
		TT22 = aa21 * T12 + aa22 * T22;
		TT23 = aa21 * T13 + aa22 * T23;

		TT31 = T31;
		TT32 = T32;
		TT33 = T33;

		sa11 = T11 * TT11 + T21 * TT21 + T31 * TT31;
		sa12 = T11 * TT12 + T21 * TT22 + T31 * TT32;
		sa13 = T11 * TT13 + T21 * TT23 + T31 * TT33;

		sa21 = T12 * TT11 + T22 * TT21 + T32 * TT31;
		sa22 = T12 * TT12 + T22 * TT22 + T32 * TT32;
		sa23 = T12 * TT13 + T22 * TT23 + T32 * TT33;

		sa31 = T13 * TT11 + T23 * TT21 + T33 * TT31;
		sa32 = T13 * TT12 + T23 * TT22 + T33 * TT32;
		sa33 = T13 * TT13 + T23 * TT23 + T33 * TT33;

	}

	/**
	 * Sets da = da * sa, so sa acts on a point before da does. The temporaries keep the old da
	 * entries available until all nine are computed.
	 */
	void MatrixM() {
		double daa11, daa12, daa13, daa21, daa22, daa23, daa31, daa32, daa33;

		daa11 = da11 * sa11 + da12 * sa21 + da13 * sa31;
		daa12 = da11 * sa12 + da12 * sa22 + da13 * sa32;
		daa13 = da11 * sa13 + da12 * sa23 + da13 * sa33;

		daa21 = da21 * sa11 + da22 * sa21 + da23 * sa31;
		daa22 = da21 * sa12 + da22 * sa22 + da23 * sa32;
		daa23 = da21 * sa13 + da22 * sa23 + da23 * sa33;

		daa31 = da31 * sa11 + da32 * sa21 + da33 * sa31;
		daa32 = da31 * sa12 + da32 * sa22 + da33 * sa32;
		daa33 = da31 * sa13 + da32 * sa23 + da33 * sa33;

		da11 = daa11;
		da12 = daa12;
		da13 = daa13;
		da21 = daa21;
		da22 = daa22;
		da23 = daa23;
		da31 = daa31;
		da32 = daa32;
		da33 = daa33;
	}

	/**
	 * Cycles mianzhishi through two 5-entry groups of mianlh[a]. qlunhuanczf reverses it.
	 */
	void qlunhuancz(int a) {
		for (int i = 0; i < 2; i++) {
			int tmp = mianzhishi[mianlh[a][i * 5]];
			mianzhishi[mianlh[a][i * 5]] = mianzhishi[mianlh[a][i * 5 + 1]];
			mianzhishi[mianlh[a][i * 5 + 1]] = mianzhishi[mianlh[a][i * 5 + 2]];
			mianzhishi[mianlh[a][i * 5 + 2]] = mianzhishi[mianlh[a][i * 5 + 3]];
			mianzhishi[mianlh[a][i * 5 + 3]] = mianzhishi[mianlh[a][i * 5 + 4]];
			mianzhishi[mianlh[a][i * 5 + 4]] = tmp;
		}
	}

	void qlunhuanczf(int a) {
		for (int i = 0; i < 2; i++) {
			int tmp = mianzhishi[mianlh[a][i * 5]];
			mianzhishi[mianlh[a][i * 5]] = mianzhishi[mianlh[a][i * 5 + 4]];
			mianzhishi[mianlh[a][i * 5 + 4]] = mianzhishi[mianlh[a][i * 5 + 3]];
			mianzhishi[mianlh[a][i * 5 + 3]] = mianzhishi[mianlh[a][i * 5 + 2]];
			mianzhishi[mianlh[a][i * 5 + 2]] = mianzhishi[mianlh[a][i * 5 + 1]];
			mianzhishi[mianlh[a][i * 5 + 1]] = tmp;
		}
	}

	/**
	 * Layers outside [zhuandongceng[0], zhuandongceng[1]) are drawn red and the turning layers
	 * green, each with a black 2-pixel outline.
	 */
	void xianshicengbiaoji(Graphics2D g) {
		for (int i = 0; i < kezhuanceng; i++) {
			if ((i < zhuandongceng[0]) | (i >= zhuandongceng[1])) {
				g.setPaint(Color.RED);
				g.fill(ellipse[i]);
				g.setStroke(new BasicStroke(2.0F, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND));
				g.setPaint(Color.BLACK);
				g.draw(ellipse[i]);
			} else {
				g.setPaint(Color.GREEN);
				g.fill(ellipse[i]);
				g.setStroke(new BasicStroke(2.0F, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND));
				g.setPaint(Color.BLACK);
				g.draw(ellipse[i]);
			}
		}
	}

}
