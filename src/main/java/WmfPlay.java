import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;

/**
 * One applet is its own listener for mouse, key and checkbox events, and is also the Runnable that
 * animThread can run.
 */
public final class WmfPlay extends Applet implements Runnable, MouseListener,
		MouseMotionListener, KeyListener, ItemListener {
	private TextArea tf;
	private Label lb;
	private Panel pl;
	private CheckboxGroup cbg = new CheckboxGroup();
	/**
	 * All three boxes share cbg, so AWT keeps exactly one of them checked; this one starts
	 * checked.
	 */
	private Checkbox tcdk = new Checkbox("单块", cbg, true);
	private Checkbox tczm = new Checkbox("整面", cbg, false);
	private Checkbox tcqb = new Checkbox("全部", cbg, false);
	private Panel colorpl;
	private CheckboxGroup colorbg=new CheckboxGroup();
	/**
	 * Sixteen slots, the same count as the rows of colors and the digits of colorn.
	 */
	private Checkbox[] colorbox= new Checkbox[16];
	private Panel dangqiancolorpl;
	private Canvas dqc = new Canvas();
	private int dqcolor = 1;
	private int tcfangshi = 1; // 转层时是否与前一次方向相同 1为相同，0为不相同
	private int tczhuangtai = 0; // 动画转层工作状态，1为工作中，0为结束。
	private int tsflag=0;
	private int coloredit=0;
	private int kxflag=0;
	private int width, height,top,texttop;  // 窗口大小
	private double da11, da12, da13;
	private double da21, da22, da23;
	private double da31, da32, da33; //的坐标变换矩阵
	private double dda11,dda12,dda13;
	private double dda21, dda22, dda23;
	private double dda31, dda32, dda33; //界面坐标变换矩阵
	private double m_a11,m_a12,m_a13;
	private double m_a21,m_a22,m_a23;
	private double m_a31,m_a32,m_a33; //缓冲坐标变换矩阵
	private double sa11,sa12,sa13;
	private double sa21,sa22,sa23;
	private double sa31,sa32,sa33; //起始坐标变换矩阵	
	private double factor_x,factor_y; // 放大系数
	private double xx0,yy0,zz0, xx1, yy1,zz1; // 观察点与眼睛距离
	private int moqiu[][];
	private Point3d[] points; //魔球各顶点坐标
	private MianXZ[] Mxz = new MianXZ[13] ; //顶点左右前后位置状态数组
	private MianXZ[] Mxzz = new MianXZ[13] ; // 缓冲顶点左右前后位置状态数组
	private Point3d[] dd = new Point3d[10]; //五边形顶点坐标数组,用于显示各面
	private Point3d[] dc = new Point3d[10]; // 缓冲五边形顶点坐标数组
	private Point3d[] dt= new Point3d[10]; //全部动画转层用
	private int[] xpoints= new int[10]; //界面坐标数组
	private int[] ypoints= new int[10];

	private int zdianshu,zkuaishu,miandianshu,miankuaishu;
	private int kezhuanceng;
	private int[] zhuandongceng = new int[2];
	private Point3d[][] jiemian;
	private int[] lunhuanc;
	private int[] MQFlag;
	private double sina, cosa;
	
	private int order;
	private int prevx, prevy; //旋转魔方的变量
	private int lastX, lastY;
	private int lastDragX, lastDragY;
	private boolean painted;
	/**
	 * 24 letters: the 12 uppercase ones, then the same 12 in lowercase, in the same order.
	 */
	private static final String facename = "UFLJBRWVZYXDufljbrwvzyxd";
	private static final String colorn = "0123456789abcdef";
	/**
	 * Starts as the identity 0-11, one entry per face row of mianguanxi; m_mianzhishi is a
	 * 12-entry buffer of the same shape.
	 */
	private int mianzhishi[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	private int m_mianzhishi[] = new int[12];
	private int m_speedC = 8;
	private Image ogg;
	private Ellipse2D[] ellipse;
	private boolean lianxuan;
    private int lh[][];
    private int moqiu1[][];
    private int moqiu2[][];

	private static final String Title = "五魔方演示" + "  " + "版本 1.2";
	private static final String zuozhe = "示例工作室  张三";

	// Buttons sizes and positions
	private int buttonBar;
	private int buttonHeight;
	private int buttonWidth;

	// Buttons visible?
	private boolean drawButtons = true;

	// True while mouse is depressed on button.
	private boolean pushed;

	// Which button was pushed, if any.
	private int buttonPressed = -1;
	
	// Button descriptions:
	private static final String[] buttonDescriptions = { "初态", "上步",
			"反向连续演示", "停止", "连续演示", "下步", "最后", "下一序列" };
	private String buttonDescription = "";

	// Height above the magic cube that a help sentence appears
	private int textHeight;

	// Height above the magic cube that a warning sentence appears
	private int tishiHeight;

	// Non-zero if outlines are drawn around each piece.
	private boolean outlined = false;

	private int lines;

	private int gongshiye;

	// Colors
	private Color bgColor, bgColor2, hlColor, buttonBgColor, textColor;

	// Temporary variable for rgb values.
	private int hex[] = new int[6];

	private int moveFlag = 0;

	private boolean hlflag; // 高亮显示标记

	// 移动序列所需的变量

	private int MoveNum = 0;

	private int MoveDNum = 0;
	
	private int MkuohaoNum=0;

	private String[] Moves;

	private String[] Mshuoming;
	
	private int[] Mshuomingindex;

	private int[][] MoveBS;

	private int[][] MoveKH;
	
	/**
	 * Fixed at 15 entries, so Mtop has no slot past index 14; the Init and Formula stacks have the
	 * same limit.
	 */
	private int[] Mkuohaozhan = new int[15];
	
	private int Mtop;

	// 初始序列所需变量

	private int InitMoveNum = 0;

	private int InitMoveDNum = 0;
	
	private int IMkuohaoNum = 0;

	private String[] InitMoves;

	private int[][] InitMoveBS;

	private int[][] InitMoveKH;
	
	private int[] IMkuohaozhan = new int[15];
	
	private int IMtop;

	// 公式序列所需变量

	private int FormulaNum = 0;

	private int FormulaMoves = 0;
	
	private int FkuohaoNum = 0;

	private String[] Formula;

	private String[] Fshuoming;

	private int[][] FormulaBS;

	private int[][] FormulaKH;
	
	private int[] Fkuohaozhan = new int[15];
	
	private int Ftop;

	private int MoveIndex;

	private int FormulaIndex;

	private int Fkhindex; // 公式或者参数中打开括号的下标

	private int Mkhindex;

	private int Fhao; // 公式或者参数中表示连续公式的号

	private int Mhao;

	private String gongshi;

	private int DYgongshi;

	private int GSoffset;

	private int shuru;

	private int moweiweizhi;

	private int chshiweizhi;

	private boolean animating; // 是否连续演示

	private Thread animThread = null;

	private int moveDir;

	private boolean moveOne;

	private boolean moveAnimated;

	private boolean dragging; // 是否被拖动

	private boolean mirrored;

	private boolean interrupted;

	private boolean restarted;

	private boolean doFormula;

	private boolean endflag; // 标记已经到达结尾

	private boolean edited=false; // 标记话棋盘是否被编辑过

	private boolean FormulaDir;

	private int xianshi; // 是否文本框显示

	private boolean Formulaend;
	
	private int olddir;

	private String xingxi, Mtext;

	private String initScript;

	private String Discuz;
	
	private String html;
	
	private String qtcs;

	private static final String help = "          五魔方演示  版本 1.2\n      示例工作室  张三\n操作方法：\n    将鼠标指到要转动面上，单击鼠标：\n    鼠标左键：逆时针转\n    鼠标右键：顺时针转\n    鼠标拖动整体转 ，不改变各面字母符号\n    Alt+鼠标右键整体顺时针转 改变各面字母符号\n    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n当魔方不只一层可转时：\n    Shift+鼠标右键第二层顺时针转\n    Shift+鼠标左键第二层逆时针转\n    Ctrl+鼠标右键一二层顺时针转\n    Ctrl+鼠标右键一二层逆时针转\n\n功能键：F1---调出本帮助菜单\n        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。";

	private static final String[] paramsname = { "Order", "Formula",
			"fonttype", "bgcolor", "butbgcolor", "hlcolor",
			"bgColor2", "locked", "colors", "Speed","buttonbar"};

	/**
	 * Row i lists the five faces next to face i. The relation is symmetric: j is in row i exactly
	 * when i is in row j, and no row holds its own index.
	 */
	private static final int[][] mianguanxi = { { 1, 2, 3, 4, 5 },
			{ 6, 7, 2, 0, 5 }, { 7, 8, 3, 0, 1 }, { 8, 9, 4, 0, 2 },
			{ 9, 10, 5, 0, 3 }, { 10, 6, 1, 0, 4 }, { 10, 11, 7, 1, 5 },
			{ 6, 11, 8, 2, 1 }, { 7, 11, 9, 3, 2 }, { 8, 11, 10, 4, 3 },
			{ 9, 11, 6, 5, 4 }, { 10, 9, 8, 7, 6 } };

	/**
	 * Runs in step with mianguanxi. Entry [i][k] is the position of face i inside the row of its
	 * neighbour mianguanxi[i][k]. For example, [1][0] is 6, and 1 sits at position 3 of row 6, so
	 * this entry is 3.
	 */
	private static final int[][] bianguanxi = { { 3, 3, 3, 3, 3 },
			{ 3, 4, 4, 0, 2 }, { 3, 4, 4, 1, 2 }, { 3, 4, 4, 2, 2 },
			{ 3, 4, 4, 3, 2 }, { 3, 4, 4, 4, 2 }, { 2, 4, 0, 0, 1 },
			{ 2, 3, 0, 0, 1 }, { 2, 2, 0, 0, 1 }, { 2, 1, 0, 0, 1 },
			{ 2, 0, 0, 0, 1 }, { 1, 1, 1, 1, 1 } };
	
	/**
	 * Each row is five indices counting up modulo 10, wrapping from 9 to 0, and each row starts
	 * two later than the row before.
	 */
	private static final int[][] sqwmf = { { 9, 0, 1, 2, 3 }, 
		{ 1, 2, 3, 4, 5 }, { 3, 4, 5, 6, 7 }, { 5, 6, 7, 8, 9 },
		{ 7, 8, 9, 0, 1 }};
	
	// 外面各个顶点
	private static final int[][] sqwmfg = { { 0, 1, 2, 3, 6, 26, 27, 29, 4, 5, 10, 11, 7, 8 },
		{ 6, 7, 8, 9, 12, 2, 3, 5, 10, 11, 16, 17, 13, 14 }, { 12, 13, 14, 15, 18, 8, 9, 11, 16, 17, 22, 23, 19, 20 }, 
		{ 18, 19, 20, 21, 24, 14, 15, 17, 22, 23, 28, 29, 25, 26 },
		{ 24, 25, 26, 27, 0, 20, 21, 23, 28, 29, 4, 5, 1, 2 } };

	/**
	 * Sixteen RGB triples with parts from 0 to 255; the index is the same 0-15 digit used by
	 * colorn and colorbox, and entry 0 is black.
	 */
	private int[][] colors = { { 0, 0, 0 }, { 255, 255, 255 }, { 0, 0, 240 },
			{ 240, 0, 0 }, { 0, 180, 0 }, { 120, 0, 240 }, { 255, 240, 0 },
			{ 100, 255, 100 }, { 255, 120, 255 }, {255,255,180 }, 
			{ 50, 255, 255 }, { 255, 128, 0 }, {158, 158, 158}, {230, 255, 240}, { 240, 40, 140}, {140, 140, 140}};

	/**
	 * Row i holds ten distinct faces. It leaves out i and one other face, for example 11 in row 0.
	 * Its first five are the neighbours from mianguanxi[i], rotated.
	 */
	private int[][] mianlh = { { 1, 2, 3, 4, 5, 6, 7, 8, 9,10 }, { 0, 5, 6, 7, 2, 3, 4, 10, 11, 8 }, 
			{ 0, 1, 7, 8, 3, 4, 5, 6, 11, 9 }, { 0, 2, 8, 9, 4, 5, 1, 7, 11, 10 }, 
			{ 0, 3, 9, 10, 5, 1, 2, 8, 11, 6 }, { 0, 4, 10, 6, 1, 2, 3, 9, 11, 7 }, 
			{ 1, 5, 10, 11, 7, 2, 0, 4, 9, 8 }, { 1, 6, 11, 8, 2, 0, 5, 10, 9, 3 }, 
			{ 2, 7, 11, 9, 3, 0, 1, 6, 10, 4 }, { 3, 8, 11, 10, 4, 0, 2, 7, 6, 5 }, 
			{ 4, 9, 11, 6, 5, 0, 3, 8, 7, 1 }, {10, 9, 8, 7, 6, 1, 5, 4, 3, 2 }};


}
