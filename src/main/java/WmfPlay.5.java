import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class WmfPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
	private int width;
	private int height;
	private int top;
	private double zz0;
	private double xx1;
	private double yy1;
	private int[][] moqiu;
	private Point3d[] points;
	private MianXZ Mxz[] = new MianXZ[13];
	private MianXZ Mxzz[] = new MianXZ[13];
	private Point3d dd[] = new Point3d[10];
	private Point3d dc[] = new Point3d[10];
	private Point3d dt[] = new Point3d[10];
	private int xpoints[] = new int[10];
	private int ypoints[] = new int[10];
	private int zkuaishu;
	private int kezhuanceng;
	private int zhuandongceng[] = new int[2];//转动层的起止
	private Point3d jiemian[][];
	private int lunhuanc[];
	private int MQFlag[];
	private int order;
	private boolean painted;
	private int mianzhishi[] =	{
			0,1,2,3,4,5,6,7,8,9,10,11
	};
	private int m_speedC  = 8;
	private Image ogg;
	private int lh[][];
	private Color bgColor;
	private int moveFlag = 0;//0表示动画显示转动
	private int FormulaNum = 0;// 记录是第几个公。
	private int FormulaMoves = 0;//公式转动数。
	private int FkuohaoNum = 0;//记录共有括多少括号。
	private String Formula[];//记录用户转动情况
	private String Fshuoming[];//记录公式说明。
	private int FormulaBS[][];//[][0]:公式起始步数,[][1]:起始时的括号数
	private int FormulaKH[][];//[][0]:括号开始,[][1]:括号结束;[][2]:几次;
	private int moveDir;

	void xianshimq(Graphics g) {
		if(ogg == null)
			ogg = createImage(width, height);
		int k = 0;
		Graphics g1 = ogg.getGraphics();
		g1.setClip(0, 0, width, height);
		g1.setColor(bgColor);
		g1.fillRect(0, 0, width, height);
		Graphics2D g2 = (Graphics2D)g1;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if(order % 2 == 1 && order > 1)
			k = 1;
		int kk = 4;
		if(k != 0)
			kk++;
		for(int n = 0; n < zkuaishu; n++) {
			if(Mxz[moqiu[n][5]].yc == 1) {
				for(int m = 0; m < kk; m++) {
					dc[m].x = points[moqiu[n][m]].x;
					dc[m].y = points[moqiu[n][m]].y;
					dc[m].z = points[moqiu[n][m]].z;
				}
				for(int m = 0; m < kk; m++)
					dbh3(dd[m], dc[m]);
				for(int m = 0; m < kk; m++) {
					xpoints[m] = dbh5x(dd[m]);
					ypoints[m] = dbh5y(dd[m]);
				}
				int r = (int)((double)colors[moqiu[n][6]][0] * Mxz[moqiu[n][5]].se);
				int g0 = (int)((double)colors[moqiu[n][6]][1] * Mxz[moqiu[n][5]].se);
				int b0 = (int)((double)colors[moqiu[n][6]][2] * Mxz[moqiu[n][5]].se);
				if(r > 255)
					r = 255;
				if(g0 > 255)
					g0 = 255;
				if(b0 > 255)
					b0 = 255;
				// Packs the channels as 0xRRGGBB. For example, r=200, g=100, b=50 gives 0xC86432.
				// The clamps above keep each channel within 8 bits so it cannot spill into the
				// next one.
				Color xy = new Color(b0 + 0x100 * (g0 + 0x100 * r));
				Polygon polygon = new Polygon(xpoints, ypoints, kk);
				g2.setPaint(xy);
				g2.fill(polygon);
				g2.setStroke(new BasicStroke(4F, 1, 1));
				g2.setPaint(Color.BLACK);
				g2.draw(polygon);
			}
			// On odd orders above 1, the first twelve blocks are drawn with five vertices and
			// every later block with four.
			if(n == 11 && k != 0)
				kk--;
		}

		if(kezhuanceng > 2)
			xianshicengbiaoji(g2);
		xianshigongshiye(g1);
		g.setClip(0, top, width, height);
		g.drawImage(ogg, 0, top, null);
	}

	void xianshibf(Graphics2D g2, int n) {
		int k = 0;
		int k0 = 0;
		if(order % 2 == 1 && order > 1)
			k = 1;
		int kk = 4;
		if(k != 0)
			kk++;
		for(int m = 0; m < zkuaishu; m++) {
			k0 = Mxz[moqiu[m][5]].yc;
			if(n == 1)
				k0 = Mxzz[moqiu[m][5]].yc;
			boolean flag = (k0 == 1) & (MQFlag[m] == n);
			if(flag) {
				for(int m0 = 0; m0 < kk; m0++) {
					dc[m0].x = points[moqiu[m][m0]].x;
					dc[m0].y = points[moqiu[m][m0]].y;
					dc[m0].z = points[moqiu[m][m0]].z;
				}
				if(n == 1) {
					for(int m0 = 0; m0 < kk; m0++)
						dbh7(dt[m0], dc[m0]);
					for(int m0 = 0; m0 < kk; m0++)
						dbh3(dd[m0], dt[m0]);
				} else {
					for(int m0 = 0; m0 < kk; m0++)
						dbh3(dd[m0], dc[m0]);
				}
				for(int m0 = 0; m0 < kk; m0++) {
					xpoints[m0] = dbh5x(dd[m0]);
					ypoints[m0] = dbh5y(dd[m0]);
				}
				int r = 0;
				int g0 = 0;
				int b0 = 0;
				if(n == 1) {
					r = (int)((double)colors[moqiu[m][6]][0] * Mxzz[moqiu[m][5]].se);
					g0 = (int)((double)colors[moqiu[m][6]][1] * Mxzz[moqiu[m][5]].se);
					b0 = (int)((double)colors[moqiu[m][6]][2] * Mxzz[moqiu[m][5]].se);
				} else {
					r = (int)((double)colors[moqiu[m][6]][0] * Mxz[moqiu[m][5]].se);
					g0 = (int)((double)colors[moqiu[m][6]][1] * Mxz[moqiu[m][5]].se);
					b0 = (int)((double)colors[moqiu[m][6]][2] * Mxz[moqiu[m][5]].se);
				}
				if(r > 255)
					r = 255;
				if(g0 > 255)
					g0 = 255;
				if(b0 > 255)
					b0 = 255;
				Color xy = new Color(b0 + 0x100 * (g0 + 0x100 * r));

				Polygon polygon = new Polygon(xpoints, ypoints, kk);
				g2.setPaint(xy);
				g2.fill(polygon);
				g2.setStroke(new BasicStroke(4F, 1, 1));
				g2.setPaint(Color.BLACK);
				g2.draw(polygon);
			}
			if(m == 11 && k != 0)
				kk--;
		}

	}

	void xianshihm(Graphics2D g2, int n, int m) {
		int kkk = 5;
		// Even orders have cut sections with 10 corners, other orders with 5. The dc, dd and dt
		// arrays hold 10 points for this.
		boolean evenOrder = (order > 1) & (order % 2 == 0);
		if(evenOrder)
			kkk = 10;
		for(int k = 0; k < kkk; k++) {
			dc[k].x = jiemian[n][k].x;
			dc[k].y = jiemian[n][k].y;
			dc[k].z = jiemian[n][k].z;
		}
		if(m == 1) {
			for(int k0 = 0; k0 < kkk; k0++)
				dbh7(dt[k0], dc[k0]);
			for(int k0 = 0; k0 < kkk; k0++)
				dbh3(dd[k0], dt[k0]);
		} else {
			for(int k1 = 0; k1 < kkk; k1++)
				dbh3(dd[k1], dc[k1]);
		}
		for(int k2 = 0; k2 < kkk; k2++) {
			xpoints[k2] = dbh5x(dd[k2]);
			ypoints[k2] = dbh5y(dd[k2]);
		}
		Polygon polygon = new Polygon(xpoints, ypoints, kkk);
		g2.setPaint(Color.BLACK);
		g2.fill(polygon);
		g2.setStroke(new BasicStroke(4F, 1, 1));
		g2.draw(polygon);
	}

	void xianshimqb(Graphics g, int n0, double r0) {
		n0--;
		if(ogg == null)
			ogg = createImage(width, height);
		Graphics g1 = ogg.getGraphics();
		g1.setClip(0, 0, width, height);
		g1.setColor(bgColor);
		g1.fillRect(0, 0, width, height);
		Graphics2D g2 = (Graphics2D)g1;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		MTurn(n0 + 1, r0);
		for(int n = 1; n < 13; n++) {
			Point3d point3d = new Point3d();
			dbh7(Mxzz[n].Pt, Mxz[n].Pt);
			dbh3(point3d, Mxzz[n].Pt);
			// A face counts as visible only when its rotated normal points toward the view
			// direction (xx1, yy1, -zz0).
			double d = point3d.x * xx1 + point3d.y * yy1 - point3d.z * zz0;
			// This is the cosine between the face normal and the (1,1,-1) direction, so it lies in
			// [-1,1] and se lies in [0.6,1.0]. A normal along (1,1,-1) gives se=1.0.
			double d0 = (point3d.x + point3d.y - point3d.z) / Math.sqrt(3D * (point3d.x * point3d.x + point3d.y * point3d.y + point3d.z * point3d.z));
			Mxzz[n].se = 0.8D + 0.2D * d0;
			if(d > 0.0D)
				Mxzz[n].yc = 1;
			else
				Mxzz[n].yc = 0;
		}

		for(int n1 = 0; n1 < zkuaishu; n1++)
			MQFlag[n1] = 0;

		// Each layer ring holds 5 entries of lh, starting at lunhuanc[layer]*5. Blocks in the
		// turning layers get flag 1, blocks in layers before the first turning layer get 2, and
		// all others get 0.
		for(int n2 = lunhuanc[zhuandongceng[0]] * 5; n2 < lunhuanc[zhuandongceng[1]] * 5; n2++)
			MQFlag[lh[n0][n2]] = 1;

		for(int n3 = 0; n3 < lunhuanc[zhuandongceng[0]] * 5; n3++)
			MQFlag[lh[n0][n3]] = 2;

		// On odd orders the centre block n0 belongs to the outermost layer, so it turns only when
		// the turn starts at layer 0.
		boolean oddOrder = (order > 2) & (order % 2 == 1);
		if(oddOrder)
			if(zhuandongceng[0] == 0)
				MQFlag[n0] = 1;
			else
				MQFlag[n0] = 2;
		// Parts are painted back to front. The black cut sections cover the gaps that open between
		// the rotating slab and the still parts. If the turning face points away from the viewer,
		// the order is reversed.
		if(Mxz[n0 + 1].yc == 0) {
			if(zhuandongceng[0] > 0) {
				xianshibf(g2, 2);
				// Selects the cut section for face n0 at the boundary just before the given layer.
				xianshihm(g2, n0 * kezhuanceng + (zhuandongceng[0] - 1), 0);
			}
			xianshibf(g2, 1);
			xianshihm(g2, n0 * kezhuanceng + (zhuandongceng[1] - 1), 1);
			xianshibf(g2, 0);
		} else {
			xianshibf(g2, 0);
			xianshihm(g2, n0 * kezhuanceng + (zhuandongceng[1] - 1), 0);
			xianshibf(g2, 1);
			if(zhuandongceng[0] > 0) {
				xianshihm(g2, n0 * kezhuanceng + (zhuandongceng[0] - 1), 1);
				xianshibf(g2, 2);
			}
		}
		if(kezhuanceng > 2)
			xianshicengbiaoji(g2);
		xianshigongshiye(g1);
		g.setClip(0, top, width, height);
		g.drawImage(ogg, 0, top, null);
	}

	void SpinX(double m) {
		x_xuanzhuan(m);
	}

	void SpinY(double m) {
		y_xuanzhuan(m);
	}

	void SpinZ(double m) {
		z_xuanzhuan(m);
	}

	void SpinM(int n, int k) {
		Graphics g = getGraphics();
		// Codes 0-11 turn one way and 12-23 the other way. Codes from 24 up do nothing.
		if(n < 24) {
			int k0 = 0;
			if(n > 11) {
				k0 = 1;
				n -= 12;
			}
			// SpinM instead rotates by a fixed step each frame. With 8 frames that is 9 degrees
			// per step, 72 in total.
			double zz = 72D / (double)m_speedC;
			if(k0 == 0)
				zz = -zz;
			MTurn(n + 1, zz);
			for(int m = 1; m <= m_speedC; m++) {
				MatrixM();
				xiaoyin();
				if(moveFlag == 0) {
					// The painted flag stops a frame from being drawn while another one is still
					// being drawn.
					if(painted) {
						painted = false;
						xianshimq(g);
						painted = true;
					}
					try {
						Thread.currentThread();
						Thread.sleep(20L);
					} catch(InterruptedException interruptedexception) {
					}
				}
			}

			if(k0 == 1)
				qlunhuancz(k);
			else
				qlunhuanczf(k);
		}
	}

	void Turn(int n) {
		Graphics g = getGraphics();
		if(n < 24) {
			int k = 0;
			if(n > 11) {
				k = 1;
				n -= 12;
			}
			// When moveFlag is not 0, no frames are shown, but the block permutation below is
			// still applied.
			if(moveFlag == 0) {
				for(int m = 1; m <= m_speedC; m++) {
					// The angle is cumulative for the frame. With m_speedC=8, frame 3 is at 27
					// degrees and frame 8 finishes at 72.
					double r = (72D * (double)m) / (double)m_speedC;
					if(k == 0)
						r = -r;
					xianshimqb(g, n + 1, r);
					try {
						Thread.currentThread();
						Thread.sleep(20L);
					} catch(InterruptedException interruptedexception) {
					}
				}

			}
			if(k == 1)
				lunhuancz(n);
			else
				lunhuanczf(n);
		}
	}

	void doMove(String s) {
		zhuandongceng[0] = 0;
		zhuandongceng[1] = 1;
		int k = 0;
		int k0 = 0;
		int k1 = 0;
		// The move format is: an optional first layer digit, an optional second layer digit, the
		// face letter, an optional ' and an optional 2. "3R" turns layers 2..3 and "13R" turns
		// layers 0..3. A digit above kezhuanceng is still consumed but ignored.
		if(s.charAt(0) > '0' && s.charAt(0) <= '9') {
			int k2 = s.charAt(0) - 48;
			if(k2 < kezhuanceng + 1) {
				zhuandongceng[0] = k2 - 1;
				zhuandongceng[1] = k2;
			}
			k++;
		}
		if(s.charAt(k) > '0' && s.charAt(k) <= '9') {
			int k3 = s.charAt(k) - 48;
			if(k3 < kezhuanceng + 1) {
				zhuandongceng[1] = k3;
				if(zhuandongceng[1] < zhuandongceng[0]) {
					int k4 = zhuandongceng[1];
					zhuandongceng[1] = zhuandongceng[0];
					zhuandongceng[0] = k4;
				}
				if(zhuandongceng[1] == zhuandongceng[0])
					zhuandongceng[1]++;
			}
			k++;
		}
		char c = s.charAt(k);
		int k5 = 0;
		int k6 = 0;
		// 小写字母为整体转动
		k5 = "UFLJBRWVZYXDufljbrwvzyxd".indexOf(c);
		if(k5 > 11) {
			k6 = 1;
			k5 -= 12;
			k1 = k5;
			k5 = mianzhishi[k5];
		} else
			k5 = mianzhishi[k5];
		k++;
		// 39 is the apostrophe, which reverses the direction.
		if(k < s.length() && s.charAt(k) == 39) {
			k5 += 12;
			k++;
		}
		if(moveDir == -1)
			if(k5 > 11)
				k5 -= 12;
			else
				k5 += 12;
		k0 = -1;
		// A trailing '2' performs the same move twice.
		if(k < s.length() && s.charAt(k) == '2')
			k0 = k5;
		if(k6 == 0)
			Turn(k5);
		else
			SpinM(k5, k1);
		if(k0 >= 0)
			if(k6 == 0)
				Turn(k5);
			else
				SpinM(k5, k1);
	}

	int zifugeshu(String s, int k) {
		int k0 = 0;
		int k1 = 0;
		k1 = s.indexOf(k);
		while(k1 != -1) {
			k0++;
			k1 = s.indexOf(k, k1 + 1);
		}
		return k0;
	}

	// 检查一步转动的写法是否合法，以';'结尾
	boolean hefa(String s) {
		int k = 0;
		int k0 = 0;
		int k1 = 1;
		int k2 = 0;
		if(s.charAt(k) > '0' && s.charAt(k) <= '9') {
			// 49 is '1', so k0 and k1 are zero-based layer indexes.
			k0 = s.charAt(k) - 49;
			k++;
		}
		if(s.charAt(k) > '0' && s.charAt(k) <= '9') {
			k1 = s.charAt(k) - 49;
			k++;
		}
		k2 = "UFLJBRWVZYXDufljbrwvzyxd".indexOf(s.charAt(k));
		if(k0 < kezhuanceng && k1 <= kezhuanceng && k2 >= 0) {
			k++;
			if(s.charAt(k) == 39)
				k++;
			if(s.charAt(k) == '2')
				k++;
			if(s.charAt(k) == ';')
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	void getFormula(String s) {
		// 59 is ';', 38 is '&' and 40 is '('. With no ';' at all, Formula keeps its previous
		// array.
		int k = zifugeshu(s, 59);
		if(k != 0)
			Formula = new String[k + 1];
		k = zifugeshu(s, 38);
		FormulaBS = new int[k + 2][2];
		Fshuoming = new String[k + 2];
		k = zifugeshu(s, 40);
		FormulaKH = new int[k + 2][4];
		for(int k0 = 0; k0 < k + 2; k0++) {
			FormulaKH[k0][0] = -1;
			FormulaKH[k0][1] = -1;
		}

		FormulaNum = 0;
		FormulaMoves = 0;
		FkuohaoNum = 0;
		int k1 = 0;
		int k2 = 0;
		int k3 = 0;
		FormulaBS[0][0] = 0;
		FormulaBS[0][1] = 0;
		while(k2 < s.length()) {
			int k4 = k2;
			if(k1 == 0) {
				while(k2 < s.length() && s.charAt(k2) == ' ')
					k2++;
				// A "{...}" block at the start of each formula is its description. Without a
				// closing '}', the description is empty.
				if(k2 < s.length() && s.charAt(k2) == '{') {
					k2++;
					k = s.indexOf(125, k2);
					if(k != -1) {
						Fshuoming[FormulaNum] = s.substring(k2, k);
						k2 = k + 1;
					} else {
						Fshuoming[FormulaNum] = "";
					}
				} else {
					Fshuoming[FormulaNum] = "";
				}
				k1 = 1;
			}
			while(k2 < s.length() && s.charAt(k2) == ' ')
				k2++;
			while(k2 < s.length() && s.charAt(k2) == '(') {
				FormulaKH[FkuohaoNum][0] = FormulaMoves;
				FormulaKH[FkuohaoNum][1] = -1;
				FkuohaoNum++;
				k2++;
			}
			while(k2 < s.length() && s.charAt(k2) == ' ')
				k2++;
			if(k2 < s.length() && s.charAt(k2) == ')') {
				k2++;
				if(k2 < s.length()) {
					int k5 = 0;
					while(k2 < s.length() && s.charAt(k2) >= '0' && s.charAt(k2) <= '9') {
						k5 = k5 * 10 + s.charAt(k2) - 48;
						k2++;
					}
					// A ')' closes the innermost bracket that is still open. The digits after it
					// give the repeat count, and no digits means 0.
					for(int k6 = FkuohaoNum - 1; k6 >= 0; k6--) {
						if(FormulaKH[k6][1] != -1)
							continue;
						FormulaKH[k6][1] = FormulaMoves;
						FormulaKH[k6][2] = k5;
						break;
					}

					k2++;
				}
				continue;
			}
			while(k2 < s.length() && s.charAt(k2) == ' ')
				k2++;
			if(k2 < s.length() && s.charAt(k2) == '&') {
				FormulaNum++;
				FormulaBS[FormulaNum][0] = FormulaMoves;
				FormulaBS[FormulaNum][1] = FkuohaoNum;
				k1 = 0;
				k2++;
				continue;
			}
			while(k2 < s.length() && s.charAt(k2) == ' ')
				k2++;
			k = s.indexOf(';', k2);
			if(k != -1) {
				String s0 = s.substring(k2, k + 1);
				k2 = k + 1;
				// Steps that fail hefa are consumed but not stored or counted.
				if(hefa(s0)) {
					Formula[FormulaMoves] = s0;
					FormulaMoves++;
				}
			}
			// Guarantees progress when nothing in this pass consumed a character.
			if(k4 == k2)
				k2++;
		}
		// Closes the last formula if it has moves after the final '&'.
		if(FormulaMoves > FormulaBS[FormulaNum][0]) {
			FormulaNum++;
			FormulaBS[FormulaNum][0] = FormulaMoves;
			FormulaBS[FormulaNum][1] = FkuohaoNum;
		}
	}
}
