/*
 * Renders a twelve-faced puzzle with pentagonal faces as an AWT applet, animates layer turns and
 * whole-puzzle spins, plays move scripts with bracketed repeats and named formulas, records
 * clicked turns, and exports the current setup as parameter text. init reads the page parameters.
 * makepoint then sets the size counts and vertex coordinates, makemian the block table moqiu, and
 * makelunhuan the per-face 5-cycles lh that turns apply to block colours; the counts from
 * makepoint size the arrays of the later steps. Playback runs on animThread: startAnimation and
 * stopAnimation hand control over through wait/notify on that thread object, and run walks Moves,
 * MoveKH and the formula tables with bracket stacks, calling doMove, which goes through Turn or
 * SpinM. All drawing passes through the view matrix da, the perspective helpers dbh5x and dbh5y
 * and the offscreen image ogg, and the mouse and key handlers share these fields with the
 * animation thread.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

/**
 * One applet is its own listener for mouse, key and checkbox events, and is also the Runnable that
 * animThread can run.
 *
 * Applet that builds the block and vertex tables for 12 faces, each split into 5 sectors. Call
 * makemian before makelunhuan, because lh stores row numbers of moqiu.
 */
public final class WmfPlay extends Applet implements Runnable, MouseListener,
		MouseMotionListener, KeyListener, ItemListener {
	//输出文本框
	private TextArea tf;
	//文本框标题
	private Label lb;
	/**
	 * Holds the three fill-mode boxes; it stays hidden until F9 enters colour editing, and F2 or
	 * F8 hides it again.
	 */
	private Panel pl;
	private CheckboxGroup cbg = new CheckboxGroup();
	/**
	 * All three boxes share cbg, so AWT keeps exactly one of them checked; this one starts
	 * checked.
	 */
	//单块涂色
	private Checkbox tcdk = new Checkbox("单块", cbg, true);
	//整面涂色
	private Checkbox tczm = new Checkbox("整面", cbg, false);
	//全部涂色
	private Checkbox tcqb = new Checkbox("全部", cbg, false);
    //设置颜色的控件
	private Panel colorpl;
	/**
	 * Groups the 16 palette boxes so only one is checked; box 1 starts checked, which matches the
	 * start value 1 of dqcolor.
	 */
	private CheckboxGroup colorbg=new CheckboxGroup();
	/**
	 * Box k shows colors[k] as its background; itemStateChanged reads the checked index back into
	 * dqcolor.
	 */
	private Checkbox[] colorbox= new Checkbox[16];
	/**
	 * In colour-edit mode, shows a label and the dqc swatch of the current fill colour.
	 */
	private Panel dangqiancolorpl;
	private Canvas dqc = new Canvas();
	/**
	 * Colour index 0..15 written into columns 6 and 7 of the clicked blocks in colour-edit mode.
	 */
	private int dqcolor = 1;
	//1-只涂当前魔块，2-涂同一面上的魔块，其他-涂所有魔块
    private int tcfangshi=1;//涂色方式 1单块 2整面 3全部
	//0-使用转动功能，1-使用颜色编辑功能
    private int tczhuangtai = 0;//涂色状态 0关闭 1颜色编辑
	//1：颜色已编辑，输出当前颜色而不是页面参数
	private int tsflag=0;
	/**
	 * Becomes 1 only when the coloredit parameter is Y in any case; otherwise F9 does nothing.
	 */
	private int coloredit=0;
	/**
	 * Stays 0 until init finishes; repaint and update draw only when it is 1, so nothing is
	 * painted before the tables and components exist.
	 */
	private int kxflag=0;
	/**
	 * width and height start as the applet size; init then shrinks height to the cube area between
	 * the text lines above and the move text and buttons below. top is the y where the cube image
	 * starts, and texttop is the full applet height, where the label and text area are parked out
	 * of view.
	 */
	private int width, height,top,texttop;  // 窗口大小
	/**
	 * View matrix used by dbh2 and dbh3. Inside makepoint it briefly holds the matrix that carries
	 * one face onto the next, and it is reset to identity at the end. After that,
	 * x_/y_/z_xuanzhuan multiply a rotation onto it from the left, and MatrixM multiplies sa onto
	 * it from the right.
	 */
	private double da11, da12, da13;
	private double da21, da22, da23;
	private double da31, da32, da33; //的坐标变换矩阵
	private double dda11,dda12,dda13;
	private double dda21, dda22, dda23;
	private double dda31, dda32, dda33; //界面坐标变换矩阵
	/**
	 * Copy of da taken at the end of init; clear restores da from it, so a reset also undoes any
	 * dragged view.
	 */
	private double m_a11,m_a12,m_a13;
	private double m_a21,m_a22,m_a23;
	private double m_a31,m_a32,m_a33; //缓冲坐标变换矩阵
	/**
	 * Rotation about one face axis, filled by MTurn; dbh7 applies it to points, and MatrixM folds
	 * it into da.
	 */
	private double sa11,sa12,sa13;
	private double sa21,sa22,sa23;
	private double sa31,sa32,sa33; //起始坐标变换矩阵	
	/**
	 * Screen pixels per model unit in dbh5x and dbh5y; init sets both to half the smaller of the
	 * drawing width and the cube height.
	 */
	private double factor_x,factor_y; // 放大系数
	/**
	 * xx0 and yy0 are the screen point of the model origin, zz0 is the eye distance in the
	 * perspective divide, and zz1 is a z offset. xx1 and yy1 stay 0, so in xiaoyin a face counts
	 * as visible exactly when its transformed centre has negative z.
	 */
	private double xx0,yy0,zz0, xx1, yy1,zz1; // 观察点与眼睛距离
                                               /**
                                                * One row per block. Columns 0-3 are vertex indices,
                                                * and a repeated index makes a triangle. Column 4 is
                                                * 0, except in the face-centre rows 0-11 for odd
                                                * order >= 3, where it is a fifth vertex. Columns 5
                                                * and 6 hold the face number 1..12. Column 7 is
                                                * never written here.
                                                */
	//映射关系
    // 魔球各面块颜色
	/**
	 * Per block: columns 0-4 vertex indices, 5 face number, 6 and 7 colour.
	 */
	//魔球数据，包括顶点序号、面序号和颜色
    /**
     * Column 7 must stay in 0..15, because exports write it as one hex digit.
     */
	// 小方块参数：[5] 所在面编号(从1开始)，[6] 当前颜色，[7] 初始颜色
	private int moqiu[][];
	//魔球顶点坐标
	private Point3d[] points; //魔球各顶点坐标
	//魔球各面是否可见，下标1-12，0不用
	private MianXZ[] Mxz = new MianXZ[13] ; //顶点左右前后位置状态数组
	/**
	 * Face centres turned by sa, with their own shading and visibility. xianshimqb refills it
	 * every frame, so the turning blocks are shaded and culled by where their face points
	 * mid-turn.
	 */
	private MianXZ[] Mxzz = new MianXZ[13] ; // 缓冲顶点左右前后位置状态数组
	//dd存显示变换后的顶点坐标，dc缓冲变换前的顶点坐标
	private Point3d[] dd = new Point3d[10]; //五边形顶点坐标数组,用于显示各面
	/**
	 * Scratch vertices copied from points before they are transformed; the 10 slots cover the
	 * 10-vertex sections of even orders.
	 */
	private Point3d[] dc = new Point3d[10]; // 缓冲五边形顶点坐标数组
	/**
	 * Scratch vertices after sa but before the view matrix; used only while a turning part is
	 * drawn.
	 */
	private Point3d[] dt= new Point3d[10]; //全部动画转层用
	/**
	 * Screen coordinates of the polygon being drawn or hit-tested. Every draw and every hit test
	 * reuses these arrays.
	 */
	private int[] xpoints= new int[10]; //界面坐标数组
	private int[] ypoints= new int[10];

	//魔球上的小块数量
	//总块数，从0到总数-1循环
	private int zdianshu,zkuaishu,miandianshu,miankuaishu;
	//每条边对应的格子数
	//能在一轴上转动的层数
	private int kezhuanceng;
	//转动层的起止
	/**
	 * Half-open: layers from [0] up to but not including [1].
	 */
	//要转的层，起止
	// 转动层范围
	private int[] zhuandongceng = new int[2];
	/**
	 * Cut polygons, one per face and layer: row f*kezhuanceng+L is the cut along the inner side of
	 * layer L of face f. xianshihm fills them black, so the gap that a turning layer opens is
	 * covered.
	 */
	private Point3d[][] jiemian;
	/**
	 * lunhuanc[L] is the first lh group of layer L. A turn of layers [a,b) cycles groups
	 * lunhuanc[a] up to lunhuanc[b]-1, and lunhuanc[kezhuanceng] equals the number of groups per
	 * face.
	 */
	private int[] lunhuanc;
	/**
	 * Role of each block during a turn animation: 1 turning, 2 in the outer layers between the
	 * turning range and the turned face, 0 everything else. xianshimqb rebuilds it every frame.
	 */
	private int[] MQFlag;
	/**
	 * Sine and cosine of 72 degrees, one fifth of a full turn; dbh1 and dbh4 use them to step from
	 * one sector or face to the next.
	 */
	private double sina, cosa;
	
    // 魔方的阶数
	private int order;
	//上一次鼠标位置
	private int prevx, prevy; //旋转魔方的变量
	//鼠标按下时坐标
	private int lastX, lastY;
	private int lastDragX, lastDragY;
	//是否已完成一次绘画
	private boolean painted;
	/**
	 * Letters 0..11 name faces for layer turns; letters 12..23 are the same letters in lower case
	 * and name whole-puzzle spins about that face. doMove, hefa and MoveToText rely on this offset
	 * of 12.
	 */
	private static final String facename = "UFLJBRWVZYXDufljbrwvzyxd";
	/**
	 * Maps a colour index 0..15 to one hex digit and back. Parameters and exports store one digit
	 * per block, and hex pairs for RGB values.
	 */
	private static final String colorn = "0123456789abcdef";
	/**
	 * Starts as the identity 0-11, one entry per face row of mianguanxi; m_mianzhishi is a
	 * 12-entry buffer of the same shape.
	 */
    // mianzhishi用来指示魔方当前每面方块值
	private int mianzhishi[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	/**
	 * Snapshot of mianzhishi taken at the end of init; clear copies it back.
	 */
	private int m_mianzhishi[] = new int[12];
    // 动画转动速度
	private int m_speedC = 8;
	/**
	 * Offscreen image of the cube area, created on first draw with the width and height current at
	 * that moment. Each frame is drawn into it and then copied to y = top.
	 */
	private Image ogg;
	/**
	 * Layer marker circles in image coordinates. They are allocated only when kezhuanceng > 2, and
	 * every use checks the same condition.
	 */
	private Ellipse2D[] ellipse;
	//是否连选层面
	private boolean lianxuan;
    /**
     * For each face, groups of 5 block rows of moqiu; each group is one cycle that a 72-degree
     * turn moves on by one place. Groups are ordered by layer, and the face's own blocks come
     * first.
     */
    private int lh[][];
	//这个是映射成另外12面
    private int moqiu1[][];
    private int moqiu2[][];

	/**
	 * paint draws this centred on the first text line.
	 */
	private static final String Title = "五魔方演示" + "  " + "版本 1.2";
	private static final String zuozhe = "示例工作室  张三";

	// Buttons sizes and positions
	private int buttonBar;
	/**
	 * 13 pixels, or 0 when the buttonbar parameter is "0"; init subtracts it from the cube height.
	 */
	private int buttonHeight;
	/**
	 * drawButtons recomputes it for each button; selectButton uses the same division, so the hit
	 * areas match the drawn buttons.
	 */
	private int buttonWidth;

	// Buttons visible?
	// 根据此值看是否需要画按钮本身
	private boolean drawButtons = true;

	// True while mouse is depressed on button.
	// the current button press state
	private boolean pushed;

	// Which button was pushed, if any.
	// 被按下的按钮序号，-1表示没有
	private int buttonPressed = -1;
	
	// Button descriptions:
	private static final String[] buttonDescriptions = { "初态", "上步",
			"反向连续演示", "停止", "连续演示", "下步", "最后", "下一序列" };
	/**
	 * Last text that mouseMoved sent to the status bar.
	 */
	private String buttonDescription = "";

	// Height above the magic cube that a help sentence appears
	private int textHeight;

	// Height above the magic cube that a warning sentence appears
	private int tishiHeight;

	// Non-zero if outlines are drawn around each piece.
    /**
     * 为 true 时文字先描黑边再用白色绘制
     */
	private boolean outlined = false;

	// lines: 能显示的公式行数
	private int lines;

	// 公式列表当前页
	//公式列表当前页
	private int gongshiye;

	// Colors
    /**
     * 背景色
     */
    /**
     * 高亮色
     */
    /**
     * 前景色
     */
	private Color bgColor, bgColor2, hlColor, buttonBgColor, textColor;

	// Temporary variable for rgb values.
	private int hex[] = new int[6];

	//0表示动画显示转动
	private int moveFlag = 0;

	/**
	 * When true, drawMoveText fills the current step's box with hlColor; run clears it when
	 * playback reaches an end.
	 */
	private boolean hlflag; // 高亮显示标记

	// 移动序列所需的变量

    // 魔方公式和辅助说明指针
	private int MoveNum = 0;

	/**
	 * Number of '&'-separated sections in the script. MoveBS uses rows 0..MoveDNum, and row n+1
	 * marks where section n ends.
	 */
	private int MoveDNum = 0;
	
	/**
	 * Number of brackets parsed into MoveKH.
	 */
	private int MkuohaoNum=0;

	// 速算步骤
	private String[] Moves;

	/**
	 * Description text of each script section, taken from an optional {…} at its start; empty
	 * string when there is none.
	 */
	private String[] Mshuoming;
	
	private int[] Mshuomingindex;

	// per section: first move index, first bracket index
	private int[][] MoveBS;

	// per bracket: start move, end move, repeat count, remaining repeats
	/**
	 * Columns: 0 first step inside the bracket, 1 the step index just past it, 2 repeat count, 3
	 * repeats still left (0 while the bracket is not open).
	 */
	// 速算中的括弧
	private int[][] MoveKH;
	
	/**
	 * Stack of open bracket indices; its 15 entries limit the nesting depth.
	 */
	//速算括弧栈
	private int[] Mkuohaozhan = new int[15];
	
	//速算括弧栈顶
	private int Mtop;

	// 初始序列所需变量

	private int InitMoveNum = 0;

	/**
	 * Number of sections in the initial script, counted like MoveDNum.
	 */
	private int InitMoveDNum = 0;
	
	/**
	 * Number of brackets parsed into InitMoveKH.
	 */
	private int IMkuohaoNum = 0;

	/**
	 * Steps of the initial script, each ending in ';', or formula references "[n];" and "[n]';".
	 */
	private String[] InitMoves;

	// per section: first move index, first bracket index
	private int[][] InitMoveBS;

	// per bracket: start move, end move, repeat count, remaining repeats
	private int[][] InitMoveKH;
	
	/**
	 * Open-bracket stack of doInitMove; its 15 entries limit the nesting depth.
	 */
	private int[] IMkuohaozhan = new int[15];
	
	/**
	 * Top of IMkuohaozhan; -1 means the stack is empty.
	 */
	private int IMtop;

	// 公式序列所需变量

	// 记录是第几个公。
	private int FormulaNum = 0;

	//公式转动数。
	private int FormulaMoves = 0;
	
	//记录共有括多少括号。
	private int FkuohaoNum = 0;

	//记录用户转动情况
	// 公式步骤
	private String[] Formula;

	//记录公式说明。
	private String[] Fshuoming;

	//[][0]:公式起始步数,[][1]:起始时的括号数
	// per formula: first move index, first bracket index
	/**
	 * Row n holds formula n's first step in Formula (column 0) and its first bracket in FormulaKH
	 * (column 1); row n+1 marks where formula n ends.
	 */
	// 各公式的起点
	private int[][] FormulaBS;

	//[][0]:括号开始,[][1]:括号结束;[][2]:几次;
	// per bracket: start move, end move, repeat count, remaining repeats
	/**
	 * Same column layout as MoveKH, with indices into Formula.
	 */
	// 公式中的括弧
	private int[][] FormulaKH;
	
    /**
     * Stack of FormulaKH row indexes for open brackets; Ftop is the top slot, -1 means empty, and
     * nesting deeper than 15 overflows the array.
     */
	//公式括弧栈
	private int[] Fkuohaozhan = new int[15];
	
	private int Ftop;

    /**
     * 当前操作的下标
     */
	//指向下一个要转的步骤
	private int MoveIndex;

    /**
     * 当前操作的公式下标
     */
	private int FormulaIndex;

    /**
     * 当前操作公式的括号下标
     */
	//指向前括弧
	private int Fkhindex; // 公式或者参数中打开括号的下标

	/**
	 * Next MoveKH row whose start has not been reached yet in forward play. Brackets are stored in
	 * the order of their starts, so one cursor is enough.
	 */
	private int Mkhindex;

    /**
     * 当前操作公式的号数
     */
	private int Fhao; // 公式或者参数中表示连续公式的号

	/**
	 * Index of the section that holds MoveIndex; drawMove and drawShuoming recompute it.
	 */
	private int Mhao;

	// 公式
	private String gongshi;

	/**
	 * 1 while clicks are being recorded as a new formula, toggled by list row 0; xianshigongshiye
	 * shows it as a hollow or filled box.
	 */
	private int DYgongshi;

	/**
	 * Length of Mtext when recording started; the text after this offset becomes the new formula.
	 */
	private int GSoffset;

	//是否在输入公式
	private int shuru;

	/**
	 * Length of Mtext when the latest run of formula clicks began; list row 1 undoes back from
	 * here while it is larger than chshiweizhi.
	 */
	private int moweiweizhi;

	/**
	 * Length of Mtext when the latest run of face clicks began after formula clicks.
	 */
	private int chshiweizhi;

	// 指转动过程
	// 是否正在执行动画
	private boolean animating; // 是否连续演示

	// Runs the animation.
	private Thread animThread = null;

	// 正向、逆向移动
	private int moveDir;

	/**
	 * Set by the single-step buttons; run clears moveAnimated at the start of the step, so only
	 * one step is played.
	 */
	private boolean moveOne;

	/**
	 * Loop condition of the playback in run; it is cleared by stopAnimation, by moveOne, or when
	 * either end of the script is reached.
	 */
	private boolean moveAnimated;

	/**
	 * True between a press outside the buttons and its release; mouseDragged spins the view only
	 * while it is set.
	 */
	private boolean dragging; // 是否被拖动

	//镜像，中断，重设
	private boolean mirrored;

	/**
	 * Set when a wait on animThread is interrupted; the outer loop of run stops once it is true.
	 */
	private boolean interrupted;

	/**
	 * Handshake flag for stopAnimation: while it is true, run skips playback and notifies back at
	 * the top of its loop.
	 */
	private boolean restarted;

	/**
	 * True while playback is inside a formula reference; the Formula cursors then drive the steps
	 * instead of MoveIndex.
	 */
	private boolean doFormula;

	/**
	 * Set when playback or doInitMove has reached an end of its step list; startAnimation uses it
	 * to refuse stepping past that end.
	 */
	private boolean endflag; // 标记已经到达结尾

    /**
     * edited == 是否进行了处理
     */
	private boolean edited=false; // 标记话棋盘是否被编辑过

    /**
     * FormulaDir == 当前公式是正序展开true/逆序展开false
     */
	//正在进行某个公式，其方向，是公式本身，还是其逆
	private boolean FormulaDir;

	/**
	 * 1 when a button press finished its action at once (a reset, a refused step at an end, or a
	 * jump to the end); mouseReleased then clears buttonPressed so the button is drawn raised.
	 */
	private int xianshi; // 是否文本框显示

	/**
	 * Set while a formula step runs. The next forward pass outside the formula then skips
	 * replaying Moves[MoveIndex], the reference just expanded, and only advances past it.
	 */
	private boolean Formulaend;
	
    /**
     * 上一次的播放方向（1 正向，-1 反向）
     */
	private int olddir;

	//记录转动过程
	private String xingxi, Mtext;

	//初始化序列
	private String initScript;

	//Discuz代码，html文件，和其他参数
	private String Discuz;
	
	/**
	 * Applet markup built by shengchenghtml for F6.
	 */
	private String html;
	
	/**
	 * Lines of the form name=value; built by shengchengqtcs for F7.
	 */
	private String qtcs;

	private static final String help = "          五魔方演示  版本 1.2\n      示例工作室  张三\n操作方法：\n    将鼠标指到要转动面上，单击鼠标：\n    鼠标左键：逆时针转\n    鼠标右键：顺时针转\n    鼠标拖动整体转 ，不改变各面字母符号\n    Alt+鼠标右键整体顺时针转 改变各面字母符号\n    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n当魔方不只一层可转时：\n    Shift+鼠标右键第二层顺时针转\n    Shift+鼠标左键第二层逆时针转\n    Ctrl+鼠标右键一二层顺时针转\n    Ctrl+鼠标右键一二层逆时针转\n\n功能键：F1---调出本帮助菜单\n        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。";

	/**
	 * Parameters copied into the exports, in this order. Index 1 (Formula) is skipped there
	 * because the current gongshi, which may have grown, is written instead.
	 */
	private static final String[] paramsname = { "Order", "Formula",
			"fonttype", "bgcolor", "butbgcolor", "hlcolor",
			"bgColor2", "locked", "colors", "Speed","buttonbar"};

	/**
	 * Row f lists the five faces that border face f (0-based), in the slot order that makelunhuan
	 * pairs with bianguanxi.
	 */
	private static final int[][] mianguanxi = { { 1, 2, 3, 4, 5 },
			{ 6, 7, 2, 0, 5 }, { 7, 8, 3, 0, 1 }, { 8, 9, 4, 0, 2 },
			{ 9, 10, 5, 0, 3 }, { 10, 6, 1, 0, 4 }, { 10, 11, 7, 1, 5 },
			{ 6, 11, 8, 2, 1 }, { 7, 11, 9, 3, 2 }, { 8, 11, 10, 4, 3 },
			{ 9, 11, 6, 5, 4 }, { 10, 9, 8, 7, 6 } };

	/**
	 * Entry [f][slot] is the sector 0..4 of the neighbour face mianguanxi[f][slot] that lies along
	 * face f. makelunhuan multiplies it by the blocks per sector to find that strip; for orders 0
	 * and 1 it selects a row of sqwmf or sqwmfg.
	 */
	private static final int[][] bianguanxi = { { 3, 3, 3, 3, 3 },
			{ 3, 4, 4, 0, 2 }, { 3, 4, 4, 1, 2 }, { 3, 4, 4, 2, 2 },
			{ 3, 4, 4, 3, 2 }, { 3, 4, 4, 4, 2 }, { 2, 4, 0, 0, 1 },
			{ 2, 3, 0, 0, 1 }, { 2, 2, 0, 0, 1 }, { 2, 1, 0, 0, 1 },
			{ 2, 0, 0, 0, 1 }, { 1, 1, 1, 1, 1 } };
	
	/**
	 * Order 0 only: row s lists the five block numbers (0..9) of a neighbour face that take part
	 * in a turn of the face bordering its sector s, in the order makelunhuan puts them into
	 * groups.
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
	 * Palette indexed by colour digit 0..15; the colors parameter can replace entries in order,
	 * six hex digits each.
	 */
	private int[][] colors = { { 0, 0, 0 }, { 255, 255, 255 }, { 0, 0, 240 },
			{ 240, 0, 0 }, { 0, 180, 0 }, { 120, 0, 240 }, { 255, 240, 0 },
			{ 100, 255, 100 }, { 255, 120, 255 }, {255,255,180 }, 
			{ 50, 255, 255 }, { 255, 128, 0 }, {158, 158, 158}, {230, 255, 240}, { 240, 40, 140}, {140, 140, 140}};

	/**
	 * Row f holds two rings of five faces each, leaving out f and one other face; qlunhuancz
	 * cycles mianzhishi along both rings for a whole spin about face f.
	 */
	private int[][] mianlh = { { 1, 2, 3, 4, 5, 6, 7, 8, 9,10 }, { 0, 5, 6, 7, 2, 3, 4, 10, 11, 8 }, 
			{ 0, 1, 7, 8, 3, 4, 5, 6, 11, 9 }, { 0, 2, 8, 9, 4, 5, 1, 7, 11, 10 }, 
			{ 0, 3, 9, 10, 5, 1, 2, 8, 11, 6 }, { 0, 4, 10, 6, 1, 2, 3, 9, 11, 7 }, 
			{ 1, 5, 10, 11, 7, 2, 0, 4, 9, 8 }, { 1, 6, 11, 8, 2, 0, 5, 10, 9, 3 }, 
			{ 2, 7, 11, 9, 3, 0, 1, 6, 10, 4 }, { 3, 8, 11, 10, 4, 0, 2, 7, 6, 5 }, 
			{ 4, 9, 11, 6, 5, 0, 3, 8, 7, 1 }, {10, 9, 8, 7, 6, 1, 5, 4, 3, 2 }};

    /**
     * Modifier state shared by all instances; keyPressed sets it, keyReleased clears it, and
     * mouseClicked reads it to choose layers or a whole spin.
     */
    static int shiftkey;
    static int controlkey;
    static int altkey;

  /**
   * Sets the size counts for the order, then builds the vertex coordinates. Face 0 is built in
   * five sectors, each made by turning the previous one 72 degrees about z with dbh1, and every
   * other face is copied from an earlier one by dbh2 (apply da) or dbh1. Face f owns points
   * f*miandianshu up to (f+1)*miandianshu-1, and Mxz[f+1] is its centre. Example: order 3 gives
   * miandianshu 20, miankuaishu 11 (one centre and 10 quads), zkuaishu 132, zdianshu 240 and
   * kezhuanceng 1.
   */
  void makepoint(){
    int i;
    int j;
    double tt;
    double b,c,d,e;
    // Orders 0 and 1 have fixed counts; the formulas below apply from order 2 up.
    if(order<2){
      if(order==0){
        zdianshu=192;
        zkuaishu=120;
        miandianshu=16;
        miankuaishu=10;
        kezhuanceng=1;
      }else{
        zdianshu=372;
        zkuaishu=360;
        miandianshu=31;
        miankuaishu=30;
        kezhuanceng=2;
      }
    }else{
      // Odd orders have no centre point: each of the 5 sectors is a (kezhuanceng+1)-square grid,
      // so miandianshu = 5*(kezhuanceng+1)^2. Block rows 0..11 hold the face centres, and
      // miankuaishu counts one centre plus 5*kezhuanceng*(kezhuanceng+1) quads.
      if(order%2==1){
        zdianshu=(order+1)*(order+1)*15;
        zkuaishu=((order*order-1)*5/4+1)*12;
        miandianshu=(order+1)*(order+1)*5/4;
        miankuaishu=(order*order-1)*5/4+1;
        kezhuanceng=(order-1)/2;
      }else{
        zdianshu=(order/2*(order/2+1)*5+1)*12;
        zkuaishu=order*order*15;
        miandianshu=order/2*(order/2+1)*5+1;
        miankuaishu=order*order*5/4;
        kezhuanceng=order/2;
      }
    }
    MQFlag=new int[zkuaishu];
    points=new Point3d[zdianshu];
    for(i=0;i<zdianshu;i++){
      points[i]=new Point3d();
    }
    // Mxz and Mxzz have 13 slots so that the face numbers 1..12 index them directly.
    for(i=0;i<13;i++){
      Mxz[i]=new MianXZ();
      Mxzz[i]=new MianXZ();
    }
    // tt, b, c, d and e all derive from the pentagon angle pi/5. Since c = sqrt(1-b*b), b and c
    // are the sine and cosine of one angle, and d = 2bc and e = 2c^2-1 are those of twice that
    // angle. The da built from them is the face-to-face map that dbh2 and dbh3 use while the faces
    // are generated.
    tt=1./Math.sin(Math.PI/5.)+Math.cos(Math.PI/5.)/Math.sin(Math.PI/5.);
    tt=(1+Math.sqrt(1+(tt*tt-1)/2.*4))/2.;
    tt=2/Math.sqrt(tt*tt+1);
    b=tt/2.*Math.cos(Math.PI/5.)/Math.sin(Math.PI/5.)/Math.sqrt(1.-tt/2.*tt/2.);
    c=Math.sqrt(1-b*b);
    d=2*b*c;
    e=2*c*c-1;
    cosa=Math.cos(Math.PI*2/5.);
    sina=Math.sin(Math.PI*2/5.);
    da11=e*e*cosa+d*d;
    da12=-e*sina;
    da13=e*cosa*d-d*e;
    da21=sina*e;
    da22=cosa;
    da23=sina*d;
    da31=d*cosa*e-e*d;
    da32=-d*sina;
    da33=d*d*cosa+e*e;
    // Provisional view values; init replaces xx0, yy0 and the factors once the applet size is
    // known.
    xx0=0;
    yy0=0;
    zz0=100;
    factor_x=20;
    factor_y=20;
    xx1=0;
    yy1=0;
    zz1=1;
    int tt1,tt2;
    // Orders 0 and 1: point 0 is the face centre and points[1] a corner; the corners of the other
    // sectors lie (order+1)*3 indices apart.
    if(order<2){
      points[0].x=0;
      points[0].y=0;
      points[1].x=tt/(2*Math.sin(Math.PI/5.)/Math.cos(Math.PI/5.));
      points[1].y=-tt/2.;
      points[1].z=-Math.sqrt(1-tt/2./Math.sin(Math.PI/5.)*tt/2./Math.sin(Math.PI/5.));
      points[0].z=points[1].z;
      for(i=0;i<4;i++){
        dbh1((i+1)*(order+1)*3+1,i*(order+1)*3+1);
      }
      // Points 2 and 3 split the edge from corner 1 to the next corner at two fractions that add
      // up to 1, so they lie symmetric about the edge midpoint.
      points[2].x=points[1].x+(points[(order+1)*3+1].x-points[1].x)*.276393202;
      points[2].y=points[1].y+(points[(order+1)*3+1].y-points[1].y)*.276393202;
      points[2].z=points[1].z+(points[(order+1)*3+1].z-points[1].z)*.276393202;
      points[3].x=points[1].x+(points[(order+1)*3+1].x-points[1].x)*.723606798;
      points[3].y=points[1].y+(points[(order+1)*3+1].y-points[1].y)*.723606798;
      points[3].z=points[1].z+(points[(order+1)*3+1].z-points[1].z)*.723606798;
      for(i=0;i<4;i++){
        dbh1((i+1)*(order+1)*3+2,i*(order+1)*3+2);
        dbh1((i+1)*(order+1)*3+3,i*(order+1)*3+3);
      }
      // Order 1 adds three inner points, found as line intersections in the face plane, then
      // copies them into the other sectors.
      if(order==1){
        jiaodian(4,21,2,27,8);
        jiaodian(5,0,2,27,8);
        jiaodian(6,0,3,27,8);
        for(i=0;i<4;i++){
          dbh1((i+1)*(order+1)*3+4,i*(order+1)*3+4);
          dbh1((i+1)*(order+1)*3+5,i*(order+1)*3+5);
          dbh1((i+1)*(order+1)*3+6,i*(order+1)*3+6);
        }
      }
    }else{
      // Odd order: points[0] is a corner, and sector i spans indices i*tt1 .. i*tt1+tt1-1 as a
      // grid (kezhuanceng+1) wide, with row r at offset r*(kezhuanceng+1).
      if(order%2==1){
        points[0].x=tt/(2*Math.sin(Math.PI/5.)/Math.cos(Math.PI/5.));
        points[0].y=-tt/2.;
        points[0].z=-Math.sqrt(1-tt/2./Math.sin(Math.PI/5.)*tt/2./Math.sin(Math.PI/5.));
        tt1=(kezhuanceng+1)*(kezhuanceng+1);
        for(i=0;i<4;i++){
          dbh1((i+1)*tt1,i*tt1);
        }
        // Grid points along the first edge, at fractions 3i/(6*kezhuanceng+1) of the
        // corner-to-corner distance; for example, kezhuanceng 1 puts point 1 at 3/7 of the edge.
        for(i=1;i<kezhuanceng+1;i++){
          points[i].x=points[0].x+(points[tt1].x-points[0].x)*3*i/(kezhuanceng*6+1.);
          points[i].y=points[0].y+(points[tt1].y-points[0].y)*3*i/(kezhuanceng*6+1.);
          points[i].z=points[0].z+(points[tt1].z-points[0].z)*3*i/(kezhuanceng*6+1.);
        }
        // Same spacing along the edge toward the corner of sector 4, giving the first point of
        // each grid row.
        for(i=1;i<kezhuanceng+1;i++){
          points[i*(kezhuanceng+1)].x=points[0].x+(points[4*tt1].x-points[0].x)*3*i/(kezhuanceng*6+1.);
          points[i*(kezhuanceng+1)].y=points[0].y+(points[4*tt1].y-points[0].y)*3*i/(kezhuanceng*6+1.);
          points[i*(kezhuanceng+1)].z=points[0].z+(points[4*tt1].z-points[0].z)*3*i/(kezhuanceng*6+1.);
        }
        for(i=0;i<4;i++){
          for(j=0;j<kezhuanceng+1;j++){
            dbh1((i+1)*tt1+j,i*tt1+j);
          }
        }
        for(i=0;i<4;i++){
          for(j=1;j<kezhuanceng+1;j++){
            dbh1((i+1)*tt1+j*(kezhuanceng+1),i*tt1+j*(kezhuanceng+1));
          }
        }
        // Interior grid points are intersections of a row line and a column line, all set at the z
        // of points[1] in the face plane.
        for(i=1;i<kezhuanceng+1;i++){
          for(j=1;j<kezhuanceng+1;j++){
            jiaodian(i*(kezhuanceng+1)+j,i*(kezhuanceng+1),tt1+i,4*tt1+j*(kezhuanceng+1),j);
          }
        }
        for(i=0;i<4;i++){
          for(j=1;j<kezhuanceng+1;j++){
            for(tt2=1;tt2<kezhuanceng+1;tt2++){
              dbh1((i+1)*tt1+j*(kezhuanceng+1)+tt2,i*tt1+j*(kezhuanceng+1)+tt2);
            }
          }
        }
      }else{
        // Even order: point 0 is the centre and points[1] a corner; each sector has tt1 =
        // kezhuanceng*(kezhuanceng+1) points, shifted by 1 for the centre.
        points[0].x=0;
        points[0].y=0;
        points[1].x=tt/(2*Math.sin(Math.PI/5.)/Math.cos(Math.PI/5.));
        points[1].y=-tt/2.;
        points[1].z=-Math.sqrt(1-tt/2./Math.sin(Math.PI/5.)*tt/2./Math.sin(Math.PI/5.));
        points[0].z=points[1].z;
        tt1=kezhuanceng*(kezhuanceng+1);
        for(i=0;i<4;i++){
          dbh1((i+1)*tt1+1,i*tt1+1);
        }
        // Point kezhuanceng+1 is the midpoint of the edge from corner 1 to the next corner; points
        // between it and the centre follow in steps of 1/kezhuanceng.
        points[kezhuanceng+1].x=points[1].x+(points[tt1+1].x-points[1].x)/2;
        points[kezhuanceng+1].y=points[1].y+(points[tt1+1].y-points[1].y)/2;
        points[kezhuanceng+1].z=points[1].z+(points[tt1+1].z-points[1].z)/2;
        for(i=1;i<kezhuanceng;i++){
          points[(i+1)*(kezhuanceng+1)].x=points[kezhuanceng+1].x+(points[0].x-points[kezhuanceng+1].x)*i/kezhuanceng;
          points[(i+1)*(kezhuanceng+1)].y=points[kezhuanceng+1].y+(points[0].y-points[kezhuanceng+1].y)*i/kezhuanceng;
          points[(i+1)*(kezhuanceng+1)].z=points[kezhuanceng+1].z+(points[0].z-points[kezhuanceng+1].z)*i/kezhuanceng;
        }
        for(i=0;i<4;i++){
          for(j=0;j<kezhuanceng;j++){
            dbh1((i+1)*tt1+(j+1)*(kezhuanceng+1),i*tt1+(j+1)*(kezhuanceng+1));
          }
        }
        // Points along the half edge, then along the line toward sector 4's edge midpoint, then
        // intersections for the interior.
        for(i=1;i<kezhuanceng;i++){
          points[i+1].x=points[1].x+(points[kezhuanceng+1].x-points[1].x)*i/kezhuanceng;
          points[i+1].y=points[1].y+(points[kezhuanceng+1].y-points[1].y)*i/kezhuanceng;
          points[i+1].z=points[1].z+(points[kezhuanceng+1].z-points[1].z)*i/kezhuanceng;
        }
        for(i=1;i<kezhuanceng;i++){
          points[i*(kezhuanceng+1)+1].x=points[1].x+(points[4*tt1+kezhuanceng+1].x-points[1].x)*i/kezhuanceng;
          points[i*(kezhuanceng+1)+1].y=points[1].y+(points[4*tt1+kezhuanceng+1].y-points[1].y)*i/kezhuanceng;
          points[i*(kezhuanceng+1)+1].z=points[1].z+(points[4*tt1+kezhuanceng+1].z-points[1].z)*i/kezhuanceng;
        }
        for(i=1;i<kezhuanceng;i++){
          for(j=1;j<kezhuanceng;j++){
            jiaodian(i*(kezhuanceng+1)+j+1,i*(kezhuanceng+1)+1,(i+1)*(kezhuanceng+1),4*tt1+(j+1)*(kezhuanceng+1),j+1);
          }
        }
        for(i=0;i<4;i++){
          for(j=0;j<kezhuanceng;j++){
            for(tt2=0;tt2<kezhuanceng;tt2++){
              dbh1((i+1)*tt1+j*(kezhuanceng+1)+tt2+1,i*tt1+j*(kezhuanceng+1)+tt2+1);
            }
          }
        }
      }
    }
    // Face 1 is face 0 mapped by da, and faces 2..5 turn it in 72-degree steps. Face 6 is face 1
    // mapped by da, faces 7..10 again follow by rotation, and face 11 is face 7 mapped by da. This
    // chain fixes where each face index lies, and mianguanxi, bianguanxi and mianlh are indexed by
    // the same face numbers.
    for(i=0;i<miandianshu;i++){
      dbh2(miandianshu+i,i);
    }
    for(i=0;i<4;i++){
      for(j=0;j<miandianshu;j++){
        dbh1(miandianshu*(i+2)+j,miandianshu*(i+1)+j);
      }
    }
    for(i=0;i<miandianshu;i++){
      dbh2(miandianshu*6+i,miandianshu+i);
    }
    for(i=0;i<4;i++){
      for(j=0;j<miandianshu;j++){
        dbh1(miandianshu*(i+7)+j,miandianshu*(i+6)+j);
      }
    }
    for(i=0;i<miandianshu;i++){
      dbh2(miandianshu*11+i,miandianshu*7+i);
    }

    // Face centres follow the same chain: Mxz[n] is the centre of face n-1, and Mxz[1] lies on the
    // z axis at the depth of face 0.
    Mxz[0].Pt.x=0;Mxz[0].Pt.y=0;Mxz[0].Pt.z=0;
    Mxz[1].Pt.x=0;Mxz[1].Pt.y=0;Mxz[1].Pt.z=points[1].z;
    dbh3(Mxz[2].Pt,Mxz[1].Pt);
    dbh4(Mxz[3].Pt,Mxz[2].Pt);
    dbh4(Mxz[4].Pt,Mxz[3].Pt);
    dbh4(Mxz[5].Pt,Mxz[4].Pt);
    dbh4(Mxz[6].Pt,Mxz[5].Pt);
    dbh3(Mxz[7].Pt,Mxz[2].Pt);
    dbh4(Mxz[8].Pt,Mxz[7].Pt);
    dbh4(Mxz[9].Pt,Mxz[8].Pt);
    dbh4(Mxz[10].Pt,Mxz[9].Pt);
    dbh4(Mxz[11].Pt,Mxz[10].Pt);
    dbh3(Mxz[12].Pt,Mxz[8].Pt);

    // Must run before the next line: makejiemian carries its face-0 sections with dbh3, which
    // still needs da to be the face-to-face matrix. After that line, da is the identity view.
    makejiemian();
    da11=1;da12=0;da13=0;da21=0;da22=1;da23=0;da31=0;da32=0;da33=1;
  }

  // Intersection (in the xy plane) of line d1-d2 with line d3-d4, stored at dd with z of points[1]
  void jiaodian(int dd,int d1,int d2,int d3,int d4){
    double tt,tt1,tt2,tt3,tt4,tt5;
    // Each line is written as a*x + b*y = c, with tt3, tt4, tt1 for the first and tt, tt5, tt2 for
    // the second; the result follows Cramer's rule, so the two lines must not be parallel.
    tt1=(points[d1].y-points[d2].y)*points[d1].x-(points[d1].x-points[d2].x)*points[d1].y;
    tt2=(points[d3].y-points[d4].y)*points[d3].x-(points[d3].x-points[d4].x)*points[d3].y;
    tt3=(points[d1].y-points[d2].y);
    tt4=-(points[d1].x-points[d2].x);
    tt=(points[d3].y-points[d4].y);
    tt5=-(points[d3].x-points[d4].x);
    points[dd].z=points[1].z;
    points[dd].x=(tt1*tt5-tt2*tt4)/(tt3*tt5-tt*tt4);
    points[dd].y=(tt3*tt2-tt*tt1)/(tt3*tt5-tt*tt4);
  }

                                               /**
                                                * Fills moqiu with the vertex indices of face 0's
                                                * blocks, then copies them to the other 11 faces by
                                                * adding f*miandianshu, and stamps columns 5 and 6
                                                * with the face number 1..12, so every block starts
                                                * in its own face's colour. It also builds moqiu1,
                                                * the five corner points of each face, which
                                                * mouseClicked uses to hit-test whole faces.
                                                */
                                               void makemian(){
                                               	//每行: 0-3为块的角点编号, 4为0, 5和6为所在面的编号
                                               	moqiu = new int[zkuaishu][8];
                                               	// Order 0: each sector has one quad from the centre
                                               	// (0, 3i, 3i+1, 3i+2) and one triangle (0, 3i+2,
                                               	// 3i+3) written with the centre twice, giving 10
                                               	// blocks per face.
                                               	if(order == 0){
                                               		for(int i=0;i<5;i++){
                                               			moqiu[2*i][0] = 0;
                                               			moqiu[2*i][1] = 3*i;
                                               			moqiu[2*i][2] = 3*i+1;
                                               			moqiu[2*i][3] = 3*i+2;
                                               			moqiu[2*i][4] = 0;
                                               			
                                               			moqiu[2*i+1][0] = 0;
                                               			moqiu[2*i+1][1] = 3*i+2;
                                               			moqiu[2*i+1][2] = 3*i+3;
                                               			moqiu[2*i+1][3] = 0;
                                               			moqiu[2*i+1][4] = 0;
                                               		}
                                               		// Sector 0's quad would use point 0, the centre, as
                                               		// an edge corner; 15, the last point of sector 4,
                                               		// closes the ring instead.
                                               		moqiu[0][1] = 15;
                                               	}else if(order == 1){
                                               		// Order 1: six blocks per sector, with point numbers
                                               		// shifted by 6 per sector.
                                               		for(int i=0;i<5;i++){
                                               			moqiu[6*i][0] = 4+6*i;
                                               			moqiu[6*i][1] = -3+6*i;
                                               			moqiu[6*i][2] = 1+6*i;
                                               			moqiu[6*i][3] = 2+6*i;
                                               			moqiu[6*i][4] = 0;
                                               			
                                               			moqiu[6*i+1][0] = 4+6*i;
                                               			moqiu[6*i+1][1] = 5+6*i;
                                               			moqiu[6*i+1][2] = 2+6*i;
                                               			moqiu[6*i+1][3] = 4+6*i;
                                               			moqiu[6*i+1][4] = 0;
                                               		
                                               			moqiu[6*i+2][0] = 5+6*i;
                                               			moqiu[6*i+2][1] = 2+6*i;
                                               			moqiu[6*i+2][2] = 3+6*i;
                                               			moqiu[6*i+2][3] = 6+6*i;
                                               			moqiu[6*i+2][4] = 0;
                                               			
                                               			moqiu[6*i+3][0] = 6+6*i;
                                               			moqiu[6*i+3][1] = 3+6*i;
                                               			moqiu[6*i+3][2] = 10+6*i;
                                               			moqiu[6*i+3][3] = 6+6*i;
                                               			moqiu[6*i+3][4] = 0;
                                               			
                                               			moqiu[6*i+4][0] = 0;
                                               			moqiu[6*i+4][1] = 6*i;
                                               			moqiu[6*i+4][2] = 4+6*i;
                                               			moqiu[6*i+4][3] = 5+6*i;
                                               			moqiu[6*i+4][4] = 0;
                                               			
                                               			moqiu[6*i+5][0] = 0;
                                               			moqiu[6*i+5][1] = 5+6*i;
                                               			moqiu[6*i+5][2] = 6+6*i;
                                               			moqiu[6*i+5][3] = 0;
                                               			moqiu[6*i+5][4] = 0;
                            			   	}
                                               		
                                               		// Moves indices that fall outside face 0's range
                                               		// 0..30 onto the points they wrap to: -3 becomes 27
                                               		// and 34 becomes 4, and row 4's corner, which would
                                               		// be the centre, becomes 30.
                                               		moqiu[0][1] = 27;
                                               		moqiu[4][1] = 30;
                                               		moqiu[27][2] = 4;
                                               	}else{
                                               		if(order % 2 == 1){
                                               			// Odd order: blocks start at row 12, and sector i
                                               			// starts at row 12 + i*kezhuanceng*(kezhuanceng+1).
                                               			// Each grid row j holds kezhuanceng quads inside the
                                               			// grid, plus one quad at column kezhuanceng that
                                               			// reaches into the last grid row of the next sector.
                                               			for(int i=0;i<5;i++){
                                               				for(int j=0;j<kezhuanceng;j++){
                                               					for(int k=0;k<kezhuanceng;k++){
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][0] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+k; 
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][1] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1;
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][2] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k+1;
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][3] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k;
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][4] = 0;
                                               					}
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][0] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+kezhuanceng;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][1] = (i+1)*(kezhuanceng+1)*(kezhuanceng+1)+kezhuanceng*(kezhuanceng+1)+j;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][2] = (i+1)*(kezhuanceng+1)*(kezhuanceng+1)+kezhuanceng*(kezhuanceng+1)+j+1;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][3] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+kezhuanceng;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][4] = 0;
                                               					
                                               				}
                                               			}
                                               			//最后一块的边与第一块相接
                                               			for(int i=4,j=0;j<kezhuanceng;j++){
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][0] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+kezhuanceng;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][1] = kezhuanceng*(kezhuanceng+1)+j;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][2] = kezhuanceng*(kezhuanceng+1)+j+1;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][3] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+kezhuanceng;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][4] = 0;
                                               			}
                                               			// Centre rows 0..11: vertex q is the last grid point
                                               			// of sector q on face j, that is j*miandianshu +
                                               			// (q+1)*(kezhuanceng+1)^2 - 1.
                                               			int m = 5*(kezhuanceng+1)*(kezhuanceng+1);
                                               			for(int j=0;j<12;j++){
                                               				for(int i=0;i<5;i++){
                                               					moqiu[j][i] = j*m+(i+1)*(kezhuanceng+1)*(kezhuanceng+1)-1;
                                               				}
                                               				moqiu[j][5] = j+1;
                                               				moqiu[j][6] = j+1;
                                               			}
                  			         	}else{
                                               			// Even order: sector i holds kezhuanceng^2 blocks
                                               			// from row i*kezhuanceng^2, and point indices carry
                                               			// +1 for the centre. Rows j < kezhuanceng-1 are
                                               			// quads inside the sector's own grid.
                                               			for(int i=0;i<5;i++){
                                               				for(int j=0;j<kezhuanceng-1;j++){
                                               					for(int k=0;k<kezhuanceng;k++){
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][0] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1; 
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][1] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+2;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][2] = i*kezhuanceng*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k+2;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][3] = i*kezhuanceng*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k+1;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][4] = 0;
                                               					}
                                               				}
                                               				//最后一行与前一块相接, 第一块与第五块相接
                                               				int j = kezhuanceng-1;
                                               				if(i==0){
                                               					for(int k=0;k<kezhuanceng-1;k++){
                                               						moqiu[j*kezhuanceng+k][0] = j*(kezhuanceng+1)+k+1; 
                                               						moqiu[j*kezhuanceng+k][1] = j*(kezhuanceng+1)+k+2;
                                               						moqiu[j*kezhuanceng+k][2] = 4*kezhuanceng*(kezhuanceng+1)+(k+2)*(kezhuanceng+1);
                                               						moqiu[j*kezhuanceng+k][3] = 4*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               						moqiu[j*kezhuanceng+k][4] = 0;
                                               					}
                                               					int k = kezhuanceng-1;
                                               					moqiu[j*kezhuanceng+k][0] = j*(kezhuanceng+1)+k+1; 
                                               					moqiu[j*kezhuanceng+k][1] = j*(kezhuanceng+1)+k+2;
                                               					moqiu[j*kezhuanceng+k][2] = 0;
                                               					moqiu[j*kezhuanceng+k][3] = 4*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               					moqiu[j*kezhuanceng+k][4] = 0;
                                               				}else{
                                               					for(int k=0;k<kezhuanceng-1;k++){
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][0] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1; 
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][1] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+2;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][2] = (i-1)*kezhuanceng*(kezhuanceng+1)+(k+2)*(kezhuanceng+1);
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][3] = (i-1)*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][4] = 0;
                                               					}
                                               					int k = kezhuanceng-1;
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][0] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1; 
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][1] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+2;
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][2] = 0;
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][3] = (i-1)*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][4] = 0;
                            			      		}
                                               			}
                                               		}
                                               	}
                                               	//把第一个面的块复制到其余11个面
                                               	if(order>1 && order%2==1)
                                               	{
                                               		for(int i=0;i<12;i++){
                                               			for(int j=0;j<miankuaishu-1;j++){
                                               				if(i>0)for(int k=0;k<4;k++){
                                               					moqiu[i*(miankuaishu-1)+j+12][k] = moqiu[j+12][k]+i*miandianshu;
                                               				}
                                               				moqiu[i*(miankuaishu-1)+j+12][4] = 0;
                                               				//Defines the face for each block
                                               				moqiu[i*(miankuaishu-1)+j+12][5] = i+1;
                                               				moqiu[i*(miankuaishu-1)+j+12][6] = i+1;
                                               			}
                   			    		}
                                               	}else{
                                               		// Other orders: face i occupies rows i*miankuaishu
                                               		// up to i*miankuaishu+miankuaishu-1.
                                               		for(int i=0;i<12;i++){
                                               			for(int j=0;j<miankuaishu;j++){
                                               				if(i>0)for(int k=0;k<4;k++){
                                               					moqiu[i*miankuaishu+j][k] = moqiu[j][k]+i*miandianshu;
                                               				}
                                               				moqiu[i*miankuaishu+j][4] = 0;
                                               				//Defines the face for each block
                                               				moqiu[i*miankuaishu+j][5] = i+1;
                                               				moqiu[i*miankuaishu+j][6] = i+1;
                                               			}
                                               		}
                                               	}
                                               	// Row f+1 holds the five corner point indices of
                                               	// face f, found with the same sector stride as the
                                               	// point layout; columns 5 and 6 repeat the face
                                               	// number.
                                               	moqiu1 = new int[13][7];
                                               	for(int i=0;i<12;i++){
                                               		if(order<2)for(int j=0;j<5;j++){
                                               			moqiu1[i+1][j] = i*miandianshu+j*(order+1)*3+1;
                                               		}else if(order%2==1)for(int j=0;j<5;j++){
                                               			moqiu1[i+1][j] = i*miandianshu+j*(kezhuanceng+1)*(kezhuanceng+1);
                                               		}else for(int j=0;j<5;j++){
                                               			moqiu1[i+1][j] = i*miandianshu+j*kezhuanceng*(kezhuanceng+1)+1;
                                               		}
                                               		moqiu1[i+1][5] = i+1;
                                               		moqiu1[i+1][6] = i+1;
                                               	}
                                               }
                                               /**
                                                * Builds, for each face, the cycles of block rows
                                                * that a turn moves: first the face's own blocks,
                                                * grouped by position so each group takes the same
                                                * place in all 5 sectors, then for each layer the
                                                * strips of the 5 neighbour faces, picked through
                                                * mianguanxi and bianguanxi. It reads no moqiu
                                                * contents and computes rows from the same layout
                                                * that makemian uses. Example: order 5 (kezhuanceng
                                                * 2) gives 6 own groups and 5 groups per layer, so
                                                * 16 groups (80 entries) per face and lunhuanc {0,
                                                * 11, 16}.
                                                */
                                               void makelunhuan(){
                                               	//每层轮换在lh中的起始组号(每组5个块)
                                               	lunhuanc = new int[kezhuanceng+1];
                                               	int changdu;
                                               	// changdu is the number of 5-block groups per face,
                                               	// so each lh row holds changdu*5 block rows.
                                               	if(order == 0)changdu = 7;
                                               	else if(order == 1)changdu = 20;
                                               	else if(order%2==1)changdu = kezhuanceng*(kezhuanceng+1)+order*kezhuanceng;
                                               	else changdu = kezhuanceng*kezhuanceng+order*kezhuanceng;
                                               	lh = new int[12][changdu*5];
                                               	// Order 0: groups 0 and 1 hold face j's own blocks,
                                               	// block 2l+k of sector l. Groups 2..6 take entry k
                                               	// of sqwmf for each neighbour, for k = 0..4, and all
                                               	// 7 groups form layer 0.
                                               	if(order == 0){
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<2;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][k*5+l] = j*miankuaishu+l*2+k;
                                               				}
                                               			}
                                               			for(int k=0;k<5;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][(k+2)*5+l] = mianguanxi[j][l]*miankuaishu+sqwmf[bianguanxi[j][l]][k];
                                               				}
                                               			}
                                               		}
                                               		lunhuanc[0] = 0;
                                               		lunhuanc[1] = 7;
                                               	}else if(order == 1){
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<6;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][k*5+l] = j*miankuaishu+l*6+k;
                                               				}
                                               			}
                                               			for(int k=0;k<14;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][(k+6)*5+l] = mianguanxi[j][l]*miankuaishu+sqwmfg[bianguanxi[j][l]][k];
                                               				}
                                               			}
                                               		}
                                               		lunhuanc[0] = 0;
                                               		lunhuanc[1] = 11;
                                               		lunhuanc[2] = 20;
                                               	}else if(order%2==1){
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<(kezhuanceng+1)*kezhuanceng;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][k*5+l] = j*(miankuaishu-1)+l*(kezhuanceng+1)*kezhuanceng+k+12;
                                               				}
                                               			}
                                               			for(int k=0;k<kezhuanceng;k++){
                                               				for(int l=0;l<kezhuanceng+1;l++){
                                               					for(int q=0;q<5;q++){
                                               						lh[j][((kezhuanceng+1)*kezhuanceng+k*order+l)*5+q] = mianguanxi[j][q]*(miankuaishu-1)+bianguanxi[j][q]*(kezhuanceng+1)*kezhuanceng+k*(kezhuanceng+1)+l+12;
                                               					}
                                               				}
                                               				for(int l=0;l<kezhuanceng;l++){
                                               					for(int q=0;q<5;q++){
                                               						lh[j][((kezhuanceng+1)*kezhuanceng+k*order+kezhuanceng+1+l)*5+q] = mianguanxi[j][q]*(miankuaishu-1)+(bianguanxi[j][q]+1)%5*(kezhuanceng+1)*kezhuanceng+k+l*(kezhuanceng+1)+12;
                                               					}
                                               				}
                                               			}
                                               		}
                                               		// Layer 0 also contains the own-face groups, so it
                                               		// is longer than the other layers by
                                               		// kezhuanceng*(kezhuanceng+1).
                                               		lunhuanc[0] = 0;
                                               		lunhuanc[1] = kezhuanceng*(kezhuanceng+1)+order;
                                               		for(int j=2;j<kezhuanceng+1;j++){
                                               			lunhuanc[j] = lunhuanc[j-1]+order;
                                               		}
                                               	}else{
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<kezhuanceng*kezhuanceng;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][k*5+l] = j*miankuaishu+l*kezhuanceng*kezhuanceng+k;
                                               				}
                                               			}
                                               			for(int k=0;k<kezhuanceng;k++){
                                               				for(int l=0;l<kezhuanceng;l++){
                                               					for(int q=0;q<5;q++){
                                               						lh[j][(kezhuanceng*kezhuanceng+k*order+l)*5+q] = mianguanxi[j][q]*miankuaishu+bianguanxi[j][q]*kezhuanceng*kezhuanceng+k*kezhuanceng+l;
                                               					}
                                               				}
                                               				for(int l=0;l<kezhuanceng;l++){
                                               					for(int q=0;q<5;q++){
                                               						lh[j][(kezhuanceng*kezhuanceng+k*order+kezhuanceng+l)*5+q] = mianguanxi[j][q]*miankuaishu+(bianguanxi[j][q]+1)%5*kezhuanceng*kezhuanceng+k+l*kezhuanceng;
                                               					}
                                               				}
                                               			}
                                               		}
                                               		lunhuanc[0] = 0;
                                               		lunhuanc[1] = kezhuanceng*kezhuanceng+order;
                                               		for(int j=2;j<kezhuanceng+1;j++){
                                               			lunhuanc[j] = lunhuanc[j-1]+order;
                                               		}
                                               	}
                                               }

	/**
	 * Builds the black cut polygons drawn inside a turning layer. Face 0's sections are read from
	 * points on faces 1..5 (index miandianshu*(i+1)+…), one vertex per neighbour for odd orders
	 * and two for even ones. They are then carried to the other faces by the same dbh3/dbh4 chain
	 * as the points, which is why da must still be the face-to-face matrix here.
	 */
	void makejiemian() {
		// d is the vertex count of a section: 5, or 10 for even orders above 1; dc, dd and dt have
		// 10 slots to hold the larger case.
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
					// For even orders, the odd vertices of the last layer's section are the centre
					// points of faces 1..5.
					jiemian[kezhuanceng - 1][i * 2 + 1].x = points[miandianshu
							* (i + 1)].x;
					jiemian[kezhuanceng - 1][i * 2 + 1].y = points[miandianshu
							* (i + 1)].y;
					jiemian[kezhuanceng - 1][i * 2 + 1].z = points[miandianshu
							* (i + 1)].z;
				}
			}
		}

		// Section rows follow the face numbering: rows f*kezhuanceng up to
		// f*kezhuanceng+kezhuanceng-1 belong to face f. So face 1 is da applied to face 0, faces
		// 2..5 are rotations, and so on, as in makepoint.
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
		for (int i = 1; i < 13; i++) {

			Point3d pp = new Point3d();
			dbh3(pp, Mxz[i].Pt);

			// With xx1 and yy1 at 0, this is -zz0 times the centre's z, so a face counts as facing
			// the viewer when its transformed centre has negative z.
			double dott = pp.x * xx1 + pp.y * yy1 - pp.z * zz0;
			// Cosine between the centre and the direction (1,1,-1), in -1..1, so se ranges from
			// 0.6 to 1.0. Example: a centre at (0,0,-1) gives 1/sqrt(3) ≈ 0.577 and se ≈ 0.915.
			double SEd = (pp.x + pp.y - pp.z)
					/ Math.sqrt(3 * (pp.x * pp.x + pp.y * pp.y + pp.z * pp.z));
			Mxz[i].se = 0.8 + 0.2 * SEd;

			if (dott > 0) {
				Mxz[i].yc = 1;
			} else {
				Mxz[i].yc = 0;
			}

		}
	}

	/**
	 * Multiplies a rotation of arg degrees about the x axis onto da from the left: row 1 stays,
	 * rows 2 and 3 are mixed. Because the rotation sits on the left, it acts after the view
	 * transform, so a drag turns the picture about screen axes. Visibility and shading are then
	 * refreshed.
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
	 * Same for the y axis: rows 1 and 3 are mixed, and row 2 stays.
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
	 * Same for the z axis: rows 1 and 2 are mixed. init calls it once with 18 degrees before
	 * tilting with x_xuanzhuan.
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
	 * Cycles the current colours (column 6) of every group in layers zhuandongceng[0] up to, but
	 * not including, zhuandongceng[1] of face a: each slot takes the colour of the next one, and
	 * the last takes the first's. Only colours move; the vertex columns stay, so blocks keep their
	 * place and change colour. Example: colours 1,2,3,4,5 in a group become 2,3,4,5,1.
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
	 * Inverse of lunhuancz: each slot takes the colour of the previous one, so 1,2,3,4,5 becomes
	 * 5,1,2,3,4; one call of each leaves the colours as they were.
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
	 * Writes points[now] as points[before] turned 72 degrees about the z axis (x' = x·cos + y·sin,
	 * y' = -x·sin + y·cos), with z unchanged; used to step one sector or face onto the next.
	 */
	void dbh1(int now, int before) {
		points[now].z = points[before].z;
		points[now].x = points[before].x * cosa + points[before].y * sina;
		points[now].y = -points[before].x * sina + points[before].y * cosa;
	}

	/**
	 * Writes points[now] as da times points[before]; while makepoint runs, da is the face-to-face
	 * matrix.
	 */
	void dbh2(int now, int before) {
		points[now].x = points[before].x * da11 + points[before].y * da12
				+ points[before].z * da13;
		points[now].y = points[before].x * da21 + points[before].y * da22
				+ points[before].z * da23;
		points[now].z = points[before].x * da31 + points[before].y * da32
				+ points[before].z * da33;
	}

	/**
	 * Point form of dbh2: nPoint = da·bPoint. After makepoint, da is the view matrix, so this
	 * takes model points into view space.
	 */
	void dbh3(Point3d nPoint, Point3d bPoint) {
		nPoint.x = bPoint.x * da11 + bPoint.y * da12 + bPoint.z * da13;
		nPoint.y = bPoint.x * da21 + bPoint.y * da22 + bPoint.z * da23;
		nPoint.z = bPoint.x * da31 + bPoint.y * da32 + bPoint.z * da33;
	}

	/**
	 * Point form of dbh1.
	 */
	void dbh4(Point3d nPoint, Point3d bPoint) {
		nPoint.z = bPoint.z;
		nPoint.x = bPoint.x * cosa + bPoint.y * sina;
		nPoint.y = -bPoint.x * sina + bPoint.y * cosa;
	}

	/**
	 * Perspective x: scales by zz0/(zz0+z), with the eye zz0 units away, then maps to pixels
	 * around xx0. Example: x 0.5 at z -1 (zz1 = 1 makes z 0) lands at xx0 + 0.5*factor_x.
	 */
	int dbh5x(Point3d pp) {
		double x = pp.x + xx1;
		double z = pp.z + zz1;
		double x1 = x * zz0 / (zz0 + z);
		return (int) (xx0 + x1 * factor_x);
	}

	/**
	 * Perspective y, subtracted from yy0 because screen y grows downward.
	 */
	int dbh5y(Point3d pp) {
		double y = pp.y + yy1;
		double z = pp.z + zz1;
		double y1 = y * zz0 / (zz0 + z);
		return (int) (yy0 - y1 * factor_y);
	}

	/**
	 * Applies the face-axis rotation sa; callers apply da afterwards, so the turn happens in model
	 * space.
	 */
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

		// T is an orthonormal frame whose third row is the unit axis through the face centre.
		// Building it divides by rxy = sqrt(y²+z²), so the centre must not lie on the x axis.
		double x2y2 = ys * ys + zs * zs;
		double xyz = x2y2 + xs * xs;
		double rxy = Math.sqrt(x2y2);
		double rxyz = Math.sqrt(xyz);

		T11 = rxy / rxyz;
		T12 = -xs * ys / rxy / rxyz;
		T13 = -xs * zs / rxy / rxyz;

		T21 = 0;
		T22 = zs / rxy;
		T23 = -ys / rxy;

		T31 = xs / rxyz;
		T32 = ys / rxyz;
		T33 = zs / rxyz;

		// aa is a plane rotation by angle degrees about the third axis of T.
		aa11 = Math.cos(angle * Math.PI / 180.0);
		aa12 = Math.sin(angle * Math.PI / 180.0);

		aa21 = -Math.sin(angle * Math.PI / 180.0);
		aa22 = Math.cos(angle * Math.PI / 180.0);

		TT11 = aa11 * T11 + aa12 * T21;
		TT12 = aa11 * T12 + aa12 * T22;
		TT13 = aa11 * T13 + aa12 * T23;

		TT21 = aa21 * T11 + aa22 * T21;
		TT22 = aa21 * T12 + aa22 * T22;
		TT23 = aa21 * T13 + aa22 * T23;

		TT31 = T31;
		TT32 = T32;
		TT33 = T33;

		// sa = Tᵀ·aa·T: move into the frame, rotate about the axis, move back, so points on the
		// axis stay fixed.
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
	 * Sets da = da·sa, folding a model-space face rotation into the view so the whole puzzle
	 * appears turned about that face's axis. SpinM calls it once per animation step, which adds up
	 * to the full 72 degrees.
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
	 * Relabels faces for a whole spin about letter index a: along both five-face rings of
	 * mianlh[a], each mianzhishi entry takes the value of the next entry in the ring. Later
	 * letters read in doMove then map to the faces they now stand on.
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

	/**
	 * Inverse cycle of qlunhuancz.
	 */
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
	 * Fills one marker per layer, green inside the turning range and red outside, each with a
	 * black rim.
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



	/**
	 * Draws the still puzzle into ogg. For each block on a visible face it transforms the vertices
	 * by da, projects them, fills the polygon with the palette colour of column 6 scaled by the
	 * face's shade se, and outlines it in black. It then adds the layer markers and the formula
	 * list and copies the image to y = top. Blocks are drawn in row order, and only faces that
	 * xiaoyin marked visible are drawn.
	 */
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
		// For odd orders above 1, rows 0..11 are five-vertex face centres; kk drops to 4 after row
		// 11 is drawn.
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
				// Packs r, g, b as 0xRRGGBB; for example, r 255, g 128, b 0 gives 0xFF8000.
				Color xy = new Color(b0 + 0x100 * (g0 + 0x100 * r));
				Polygon polygon = new Polygon(xpoints, ypoints, kk);
				g2.setPaint(xy);
				g2.fill(polygon);
				g2.setStroke(new BasicStroke(4F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2.setPaint(Color.BLACK);
				g2.draw(polygon);
			}
			if(n == 11 && k != 0)
				kk--;
		}

		if(kezhuanceng > 2)
			xianshicengbiaoji(g2);
		xianshigongshiye(g1);
		// The image holds only the cube area, so it is placed below the text lines, at y = top.
		g.setClip(0, top, width, height);
		g.drawImage(ogg, 0, top, null);
		g1.dispose();
	}

	/**
	 * Draws only the blocks whose MQFlag equals n. For n = 1, the turning group, vertices pass
	 * through sa before da, and visibility and shade come from the turned centres in Mxzz; the
	 * other groups use the still transform and Mxz.
	 */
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
				g2.setStroke(new BasicStroke(4F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2.setPaint(Color.BLACK);
				g2.draw(polygon);
			}
			if(m == 11 && k != 0)
				kk--;
		}

	}

	/**
	 * Fills section polygon n in black, turned by sa first when m is 1, so the cut face moves with
	 * the turning layer.
	 */
	void xianshihm(Graphics2D g2, int n, int m) {
		int kkk = 5;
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
		g2.setStroke(new BasicStroke(4F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.draw(polygon);
	}

	/**
	 * Draws one frame of a layer turn of face n0 (1-based) by r0 degrees. It builds sa, computes
	 * the turned visibility in Mxzz, marks each block's role in MQFlag from lh and lunhuanc, then
	 * paints back to front. When the turned face points away from the viewer, the part nearest
	 * that face is painted first; otherwise the rest of the puzzle is painted first. The black
	 * sections between the parts hide the interior where they separate.
	 */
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
			double d = point3d.x * xx1 + point3d.y * yy1 - point3d.z * zz0;
			double d0 = (point3d.x + point3d.y - point3d.z) / Math.sqrt(3D * (point3d.x * point3d.x + point3d.y * point3d.y + point3d.z * point3d.z));
			Mxzz[n].se = 0.8D + 0.2D * d0;
			if(d > 0.0D)
				Mxzz[n].yc = 1;
			else
				Mxzz[n].yc = 0;
		}

		// Groups from lunhuanc[zhuandongceng[0]] to lunhuanc[zhuandongceng[1]]-1 turn and get 1;
		// groups of the outer layers, from 0 up to the start of the range, get 2; blocks in no
		// group of this face stay 0.
		for(int n1 = 0; n1 < zkuaishu; n1++)
			MQFlag[n1] = 0;

		for(int n2 = lunhuanc[zhuandongceng[0]] * 5; n2 < lunhuanc[zhuandongceng[1]] * 5; n2++)
			MQFlag[lh[n0][n2]] = 1;

		for(int n3 = 0; n3 < lunhuanc[zhuandongceng[0]] * 5; n3++)
			MQFlag[lh[n0][n3]] = 2;

		// The face's own centre block is not in lh, so it is marked here: it turns only when the
		// range starts at the outer layer.
		boolean oddOrder = (order > 2) & (order % 2 == 1);
		if(oddOrder)
			if(zhuandongceng[0] == 0)
				MQFlag[n0] = 1;
			else
				MQFlag[n0] = 2;
		// Face n0 points away, so its layers are farthest: draw the outer layers and the section
		// behind them, then the turning group and its section, then the still remainder.
		if(Mxz[n0 + 1].yc == 0) {
			if(zhuandongceng[0] > 0) {
				xianshibf(g2, 2);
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
		g1.dispose();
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

	/**
	 * Spins the whole puzzle 72 degrees about face n (0..11 one way, 12..23 the other, larger
	 * values ignored) in m_speedC steps, folding the same small sa into da each time, then
	 * relabels the faces through letter index k. Colours are not touched: the view turns, and
	 * mianzhishi records which letter now names which face. Example: m_speedC 8 gives 9 degrees
	 * per step.
	 */
	void SpinM(int n, int k) {
		Graphics g = getGraphics();
		if(n < 24) {
			int k0 = 0;
			if(n > 11) {
				k0 = 1;
				n -= 12;
			}
			// An index below 12 turns by a negative angle, the same sign rule as in Turn.
			double zz = 72D / (double)m_speedC;
			if(k0 == 0)
				zz = -zz;
			MTurn(n + 1, zz);
			for(int m = 1; m <= m_speedC; m++) {
				MatrixM();
				xiaoyin();
				// With moveFlag 0 each step is drawn: painted keeps a second draw from starting
				// while this one runs, and the 20 ms sleep paces the frames. With moveFlag 1 the
				// rotation still accumulates, but nothing is drawn.
				if(moveFlag == 0) {
					if(painted) {
						painted = false;
						xianshimq(g);
						painted = true;
					}
					try {
						Thread.sleep(20L);
					} catch(InterruptedException interruptedexception) {
					}
				}
			}

			// n above 11 uses qlunhuancz and n below 12 the inverse, matching the sign chosen
			// above.
			if(k0 == 1)
				qlunhuancz(k);
			else
				qlunhuanczf(k);
		}
		if(g != null)
			g.dispose();
	}

	/**
	 * Turns layers [zhuandongceng[0], zhuandongceng[1]) of face n: 0..11 by -72 degrees with
	 * lunhuanczf, 12..23 by +72 degrees with lunhuancz; 24 and above do nothing. Frames are drawn
	 * only when moveFlag is 0, each at the cumulative angle from the unchanged da. The colours are
	 * cycled only after the frames, which draw the old colours turned.
	 */
	void Turn(int n) {
		Graphics g = getGraphics();
		if(n < 24) {
			int k = 0;
			if(n > 11) {
				k = 1;
				n -= 12;
			}
			if(moveFlag == 0) {
				for(int m = 1; m <= m_speedC; m++) {
					// Example: with m_speedC 8, step 3 draws the layer at 27 degrees, negative for
					// indices below 12.
					double r = (72D * (double)m) / (double)m_speedC;
					if(k == 0)
						r = -r;
					xianshimqb(g, n + 1, r);
					try {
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
		if(g != null)
			g.dispose();
	}

	/**
	 * Plays one step token such as "U;", "2F'2;" or "u';". Leading digits pick layers: a first
	 * digit d selects layer d-1 alone, and a second digit e makes the range end at e, swapped if
	 * needed. The letter's index in facename picks the face through mianzhishi, and lower case
	 * means a whole spin. An apostrophe adds 12, moveDir -1 swaps the halves to play the inverse,
	 * and a trailing 2 repeats the step. Example with kezhuanceng 3: "13F;" selects layers 0..2
	 * and calls Turn(mianzhishi[1]).
	 */
	void doMove(String s) {
		// Defaults to the outer layer alone; a digit larger than kezhuanceng is skipped and leaves
		// the default.
		zhuandongceng[0] = 0;
		zhuandongceng[1] = 1;
		int k = 0;
		int k0 = 0;
		int k1 = 0;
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
				// An end equal to the start, as in "21", is pushed one past it, so the range never
				// ends up empty.
				if(zhuandongceng[1] == zhuandongceng[0])
					zhuandongceng[1]++;
			}
			k++;
		}
		char c = s.charAt(k);
		int k5 = 0;
		int k6 = 0;
		// 小写字母为整体转动
		k5 = facename.indexOf(c);
		// Lower case (index 12..23) marks a whole spin: k1 keeps the letter index for relabelling,
		// and k5 holds the face that letter currently names.
		if(k5 > 11) {
			k6 = 1;
			k5 -= 12;
			k1 = k5;
			k5 = mianzhishi[k5];
		} else
			k5 = mianzhishi[k5];
		k++;
		// 39 is the apostrophe.
		if(k < s.length() && s.charAt(k) == 39) {
			k5 += 12;
			k++;
		}
		// Playing backwards swaps the direction, so stepping back undoes the step.
		if(moveDir == -1)
			if(k5 > 11)
				k5 -= 12;
			else
				k5 += 12;
		k0 = -1;
		// A trailing 2 repeats the same call; two 72-degree turns make the double turn.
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

	/**
	 * Counts the occurrences of character code k in s by repeated indexOf; for example "U;F;R;"
	 * with ';' gives 3. The parsers size their arrays from these counts.
	 */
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
		// Digits are stored as digit-1, so a first digit must be at most kezhuanceng and a second
		// at most kezhuanceng+1; with no second digit, k1 stays 1 and passes. The reads past the
		// letter have no length checks, so callers pass text that ends in ';'.
		if(s.charAt(k) > '0' && s.charAt(k) <= '9') {
			k0 = s.charAt(k) - 49;
			k++;
		}
		if(s.charAt(k) > '0' && s.charAt(k) <= '9') {
			k1 = s.charAt(k) - 49;
			k++;
		}
		k2 = facename.indexOf(s.charAt(k));
		// After the letter, only an apostrophe and then a 2 may come before the ';'. For example,
		// "2U';" passes when kezhuanceng is at least 2, and "U2';" fails.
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

	/**
	 * Parses the Formula text into formulas separated by '&', each with an optional {description},
	 * steps ending in ';', and brackets '(' … ')n' that repeat their steps n times. Formula holds
	 * all steps in order; FormulaBS row f holds the first step and first bracket of formula f;
	 * FormulaKH holds each bracket's start step, end step and count. Example: "{a}U;R;&(F;)2"
	 * gives steps U;, R;, F;, FormulaBS {0,0},{2,0},{3,1}, one bracket {2,3,2} and FormulaNum 2.
	 */
	void getFormula(String s) {
		// Arrays are sized from raw character counts plus spare rows; when the text has no ';',
		// Formula keeps its old array.
		int k = zifugeshu(s, 59);
		if(k != 0)
			Formula = new String[k + 1];
		k = zifugeshu(s, 38);
		FormulaBS = new int[k + 2][2];
		Fshuoming = new String[k + 2];
		k = zifugeshu(s, 40);
		FormulaKH = new int[k + 2][4];
		// Both ends start at -1: an unclosed bracket never matches a step index, and ')' closes
		// the latest bracket whose end is still -1.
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
		// k4 remembers the position at the top of each pass; if nothing was consumed, one
		// character is skipped, so unknown characters cannot stall the loop.
		while(k2 < s.length()) {
			int k4 = k2;
			// k1 0 means a new formula starts here, so a leading {…} is taken as its description.
			if(k1 == 0) {
				while(k2 < s.length() && s.charAt(k2) == ' ')
					k2++;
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
			// The digits after ')' are the repeat count; with no digits the bracket is still
			// closed, with count 0.
			if(k2 < s.length() && s.charAt(k2) == ')') {
				k2++;
					int k5 = 0;
					while(k2 < s.length() && s.charAt(k2) >= '0' && s.charAt(k2) <= '9') {
						k5 = k5 * 10 + s.charAt(k2) - 48;
						k2++;
					}
					for(int k6 = FkuohaoNum - 1; k6 >= 0; k6--) {
						if(FormulaKH[k6][1] != -1)
							continue;
						FormulaKH[k6][1] = FormulaMoves;
						FormulaKH[k6][2] = k5;
						break;
					}

					if(k2 < s.length() && s.charAt(k2) == ';')
						k2++;
				continue;
			}
			while(k2 < s.length() && s.charAt(k2) == ' ')
				k2++;
			// '&' starts the next formula; recording its first step and first bracket also marks
			// where the previous formula ends.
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
			// Takes the text up to the next ';' as one step and keeps it only if hefa accepts it;
			// rejected steps are dropped without notice.
			k = s.indexOf(';', k2);
			if(k != -1) {
				String s0 = s.substring(k2, k + 1);
				k2 = k + 1;
				if(hefa(s0)) {
					Formula[FormulaMoves] = s0;
					FormulaMoves++;
				}
			}
			if(k4 == k2)
				k2++;
		}
		// Closes the last formula if it gained steps after the last '&'; FormulaBS row FormulaNum
		// then marks the end of formula FormulaNum-1.
		if(FormulaMoves > FormulaBS[FormulaNum][0]) {
			FormulaNum++;
			FormulaBS[FormulaNum][0] = FormulaMoves;
			FormulaBS[FormulaNum][1] = FkuohaoNum;
		}
	}



	/**
	 * Parses the script parameter the way getFormula parses formulas, into Moves, MoveBS, MoveKH
	 * and Mshuoming. It also accepts formula references "[n]" or "[n]'", stored as "[n];" or
	 * "[n]';". A reference is kept only when 1 <= n <= FormulaNum, so getFormula must run first,
	 * as it does in init.
	 */
	void getMoves(String MoveString) {
		int i, j, k, tempj, shouming = 0;

		// Moves gets two spare slots beyond the ';' count; each step or reference is stored as its
		// own entry.
		j = zifugeshu(MoveString, ';');
		if (j != 0) Moves = new String[j + 2];

		j = zifugeshu(MoveString, '&');
		// With no '&' there is one section, so two rows are enough for its start and end.
		if (j != 0) {
			MoveBS = new int[j + 2][2];
			Mshuoming = new String[j + 1];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;
		} else {
			MoveBS = new int[2][2];
			Mshuoming = new String[2];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;
		}
		j = zifugeshu(MoveString, '(');
		k = zifugeshu(MoveString, ')');
		if (j != 0) MoveKH = new int[j + 2][4];
		else MoveKH = new int[2][4];
		for (i = 0; i < j + 2; i++) {
			MoveKH[i][0] = -1;
			MoveKH[i][1] = -1;
		}

		MoveNum = 0;
		MoveDNum = 0;
		MkuohaoNum = 0;
		shouming = 0;
		j = 0;
		k = 0;
		for (i = 0; i < MoveString.length(); ) {
			tempj = i;
			if (shouming == 0) {
				// optional { description } at the start of each section
				while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
				if (i < MoveString.length() && MoveString.charAt(i) == '{') {
					i++;
					for (j = i; j < MoveString.length() && MoveString.charAt(j) != '}'; j++) ;
					if (j < MoveString.length()) {
						Mshuoming[MoveDNum] = MoveString.substring(i, j);
						i = j + 1;
					} else Mshuoming[MoveDNum] = "";
				} else Mshuoming[MoveDNum] = "";
				shouming = 1;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			while (i < MoveString.length() && MoveString.charAt(i) == '(') {
				MoveKH[MkuohaoNum][0] = MoveNum;
				MoveKH[MkuohaoNum][1] = -1;
				MkuohaoNum++;
				i++;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (i < MoveString.length() && MoveString.charAt(i) == ')') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				// Unlike getFormula, a ')' without a positive count closes nothing, and its
				// bracket stays open.
				if (k > 0) for (j = MkuohaoNum - 1; j >= 0; j--) {
					if (MoveKH[j][1] == -1) {
						MoveKH[j][1] = MoveNum;
						MoveKH[j][2] = k;
						break;
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (i < MoveString.length() && MoveString.charAt(i) == '&') {
				MoveDNum++;
				MoveBS[MoveDNum][0] = MoveNum;
				MoveBS[MoveDNum][1] = MkuohaoNum;
				shouming = 0;
				i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			// A formula reference is digits, then ']', then an optional apostrophe for the
			// inverse; it is stored only when some character follows the ']'.
			if (i < MoveString.length() && MoveString.charAt(i) == '[') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				if (i < MoveString.length() && MoveString.charAt(i) == ']') i++;
				if (i < MoveString.length()) {
					if (MoveString.charAt(i) == '\'') {
						i++;
						if (k > 0 && k <= FormulaNum) {
							Moves[MoveNum] = "[" + k + "]';";
							MoveNum++;
						}
					} else {
						if (k > 0 && k <= FormulaNum) {
							Moves[MoveNum] = "[" + k + "];";
							MoveNum++;
						}
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			j = MoveString.indexOf(';', i);
			if (j != -1) {
				String tempString = MoveString.substring(i, j + 1);
				i = j + 1;
				if (hefa(tempString)) {
					Moves[MoveNum] = tempString;
					MoveNum++;
				}
			}
			if (tempj == i) i++;
		}
		// Closes the final section; MoveBS row MoveDNum then holds MoveNum.
		if (MoveNum > MoveBS[MoveDNum][0]) {
			MoveDNum++;
			MoveBS[MoveDNum][0] = MoveNum;
			MoveBS[MoveDNum][1] = MkuohaoNum;
		}
	}


	/*  { } is not translated in this stage */
	void getInitMoves(String MoveString) {
		// Same grammar as getMoves, but descriptions are skipped; references are checked against
		// FormulaNum, which init sets before it parses initScript.
		int i, j, k, tempj, shouming = 0;

		j = zifugeshu(MoveString, ';');
		if (j != 0) InitMoves = new String[j + 2];

		j = zifugeshu(MoveString, '&');
		if (j != 0) {
			InitMoveBS = new int[j + 2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;
		} else {
			InitMoveBS = new int[2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;
		}
		j = zifugeshu(MoveString, '(');
		k = zifugeshu(MoveString, ')');
		if (j != 0) InitMoveKH = new int[j + 2][4];
		else InitMoveKH = new int[2][4];
		for (i = 0; i < j + 2; i++) {
			InitMoveKH[i][0] = -1;
			InitMoveKH[i][1] = -1;
		}

		InitMoveNum = 0;
		InitMoveDNum = 0;
		IMkuohaoNum = 0;
		shouming = 0;
		j = 0;
		k = 0;
		for (i = 0; i < MoveString.length(); ) {
			tempj = i;
			if (shouming == 0) {
				while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
				if (i < MoveString.length() && MoveString.charAt(i) == '{') {
					i++;
					for (j = i; j < MoveString.length() && MoveString.charAt(j) != '}'; j++) ;
					// A {…} is skipped. With no closing '}', the main loop steps over the text one
					// character at a time.
					if (j < MoveString.length()) i = j + 1;
				}
				shouming = 1;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			while (i < MoveString.length() && MoveString.charAt(i) == '(') {
				InitMoveKH[IMkuohaoNum][0] = InitMoveNum;
				InitMoveKH[IMkuohaoNum][1] = -1;
				IMkuohaoNum++;
				i++;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (i < MoveString.length() && MoveString.charAt(i) == ')') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				if (k > 0) for (j = IMkuohaoNum - 1; j >= 0; j--) {
					if (InitMoveKH[j][1] == -1) {
						InitMoveKH[j][1] = InitMoveNum;
						InitMoveKH[j][2] = k;
						break;
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (i < MoveString.length() && MoveString.charAt(i) == '&') {
				InitMoveDNum++;
				InitMoveBS[InitMoveDNum][0] = InitMoveNum;
				InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
				shouming = 0;
				i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (i < MoveString.length() && MoveString.charAt(i) == '[') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				if (i < MoveString.length() && MoveString.charAt(i) == ']') i++;
				if (i < MoveString.length()) {
					if (MoveString.charAt(i) == '\'') {
						i++;
						if (k > 0 && k <= FormulaNum) {
							InitMoves[InitMoveNum] = "[" + k + "]';";
							InitMoveNum++;
						}
					} else {
						if (k > 0 && k <= FormulaNum) {
							InitMoves[InitMoveNum] = "[" + k + "];";
							InitMoveNum++;
						}
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			j = MoveString.indexOf(';', i);
			if (j != -1) {
				String tempString = MoveString.substring(i, j + 1);
				i = j + 1;
				if (hefa(tempString)) {
					InitMoves[InitMoveNum] = tempString;
					InitMoveNum++;
				}
			}
			if (tempj == i) i++;
		}
		if (InitMoveNum > InitMoveBS[InitMoveDNum][0]) {
			InitMoveDNum++;
			InitMoveBS[InitMoveDNum][0] = InitMoveNum;
			InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
		}
	}

	/**
	 * Applies the initial script to the colours at once: moveFlag 1 makes Turn and SpinM skip all
	 * drawing, and the same bracket-stack and formula logic as in run steps through InitMoves
	 * until MoveIndex reaches InitMoveNum. It borrows MoveIndex and Mkhindex as cursors and resets
	 * them, together with Mhao and Mtop, at the end, so script playback starts from step 0.
	 */
	private void doInitMove() {
		moveFlag = 1;
		moveDir = 1;
		doFormula = false;
		IMtop = -1;
		Ftop = -1;
		int i, j, k;
		boolean doit = true;
		// Each pass plays one step; a formula reference expands into doFormula passes before
		// MoveIndex moves on.
		while (doit) {
			if (doFormula) {
				if (moveDir == 1) {
					// Forward bracket rule: at a bracket's end, count down the passes left; if any
					// remain, jump back to its start, otherwise pop it. Example "(U;R;)3": pushed
					// with 3 at step 0, sent back to step 0 twice at step 2, and popped on the
					// third arrival.
					while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
						FormulaKH[Fkuohaozhan[Ftop]][3]--;
						if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
							Fkhindex = Fkuohaozhan[Ftop];
							break;
						} else Ftop--;
					}
					// FormulaBS[Fhao+1][0] is the first step after formula Fhao; reaching it ends
					// the formula, and an inverted formula hands moveDir back.
					if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
						doFormula = false;
						if (!FormulaDir) moveDir = -moveDir;
					}
					if (doFormula) {
						// Pushes every bracket that starts at this step and is not already open
						// (count 0); Fkhindex moves past them because brackets are stored by
						// start.
						while (FormulaIndex == FormulaKH[Fkhindex][0]) {
							if (FormulaKH[Fkhindex][3] == 0) {
								FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
								Ftop++;
								Fkuohaozhan[Ftop] = Fkhindex;
							}
							Fkhindex++;
						}
						doMove(Formula[FormulaIndex]);
						FormulaIndex++;
					}
				}
				else {
					// formula played backwards
					while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
						FormulaKH[Fkuohaozhan[Ftop]][3]++;
						if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
							Fkhindex = Fkuohaozhan[Ftop];
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
							break;
						} else {
							FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
							Fkhindex = Fkuohaozhan[Ftop];
							Ftop--;
						}
					}
					// Walking back, the formula ends on reaching its first step.
					if (FormulaIndex <= FormulaBS[Fhao][0]) {
						doFormula = false;
						if (!FormulaDir) moveDir = -moveDir;
					}
					if (doFormula) {
						// Brackets that end at the current step and are not yet open are pushed
						// before stepping back into them.
						if (Ftop < 0) i = FormulaBS[Fhao][1];
						else i = Fkuohaozhan[Ftop];
						for (k = i; k < FormulaBS[Fhao + 1][1]; k++) {
							if (FormulaIndex == FormulaKH[k][1] && FormulaKH[k][3] == 0) {
								Ftop++;
								Fkuohaozhan[Ftop] = k;
							}
						}
						// Steps back first, then plays the step; doMove inverts it because moveDir
						// is -1.
						FormulaIndex--;
						if (FormulaIndex >= 0) doMove(Formula[FormulaIndex]);
					}
				}
			}
			else {
				// Same forward bracket rule on InitMoveKH, tracked by the init stack IMkuohaozhan.
				while (IMtop >= 0 && MoveIndex == InitMoveKH[IMkuohaozhan[IMtop]][1]) {
					InitMoveKH[IMkuohaozhan[IMtop]][3]--;
					if (InitMoveKH[IMkuohaozhan[IMtop]][3] > 0) {
						MoveIndex = InitMoveKH[IMkuohaozhan[IMtop]][0];
						Mkhindex = IMkuohaozhan[IMtop];
						break;
					} else IMtop--;
				}
				endflag = false;
				if (MoveIndex >= InitMoveNum) {
					doit = false;
					endflag = true;
				}
				if (!endflag) {
					while (MoveIndex == InitMoveKH[Mkhindex][0]) {
						if (InitMoveKH[Mkhindex][3] == 0) {
							InitMoveKH[Mkhindex][3] = InitMoveKH[Mkhindex][2];
							IMtop++;
							IMkuohaozhan[IMtop] = Mkhindex;
						}
						Mkhindex++;
					}
					// A reference starts formula Fhao = n-1: forward from its first step, or for
					// "[n]'" from its end with moveDir flipped so each step is inverted. All
					// formula bracket counters are cleared.
					if (InitMoves[MoveIndex].charAt(0) == '[') {
						// formula reference "[n];" or "[n]';"
						i = 1;
						k = 0;
						while (i < InitMoves[MoveIndex].length() && InitMoves[MoveIndex].charAt(i) >= '0' && InitMoves[MoveIndex].charAt(i) <= '9') {
							k = k * 10 + InitMoves[MoveIndex].charAt(i) - '0';
							i++;
						}
						if (i < InitMoves[MoveIndex].length()) i++;
						if (i < InitMoves[MoveIndex].length()) {
							FormulaDir = true;
							if (InitMoves[MoveIndex].charAt(i) == '\'') FormulaDir = false;
						}
						if (k > 0 && k <= FormulaNum) {
							Ftop = -1;
							Fhao = k - 1;
							doFormula = true;
							if (FormulaDir) {
								Fkhindex = FormulaBS[Fhao][1];
								FormulaIndex = FormulaBS[Fhao][0];
							} else {
								moveDir = -moveDir;
								Fkhindex = FormulaBS[Fhao + 1][1];
								FormulaIndex = FormulaBS[Fhao + 1][0];
							}
							for (j = 0; j < FkuohaoNum; j++) FormulaKH[j][3] = 0;
						}
					}
					else doMove(InitMoves[MoveIndex]);
					// MoveIndex moves past the reference at once; the expanded steps run on later
					// passes while doFormula is true.
					MoveIndex++;
				}

			}
		}
		moveFlag = 0;
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
	}

	/**
	 * Draws the button strip below the cube and the text lines: buttonBar 2 gives one square
	 * button (index 0), buttonBar 1 seven buttons sharing the width, and any other value no
	 * buttons. Example: width 500 gives buttons of 71, 71, 71, 71, 72, 72 and 72 pixels, since
	 * each takes the remaining width divided by the number of buttons left.
	 */
	private void drawButtons(Graphics g) {
		int x = 0, i;
		if (buttonBar == 2) {
			g.setClip(0, height + top, width, buttonHeight);
			g.setColor(buttonBgColor);
			// The last argument of fill3DRect draws the button raised unless it is the one
			// pressed.
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight, buttonPressed != 0);
			drawButton(g, 0, buttonHeight / 2, height + top + (buttonHeight + 1) / 2);
		} else if (buttonBar == 1) {
			g.setClip(0, height + top, width, buttonHeight);
			for (i = 0; i < 7; i++) {
				buttonWidth = (width - x) / (7 - i);
				g.setColor(buttonBgColor);
				g.fill3DRect(x, height + top, buttonWidth, buttonHeight, buttonPressed != i);
				drawButton(g, i, x + buttonWidth / 2, height + top + buttonHeight / 2);
				x += buttonWidth;
			}

		} else drawButtons = false;

	}

	/**
	 * Returns to the start of the script. Cursors and stacks are reset, every block's colour is
	 * restored from column 7, face labels from m_mianzhishi and the view matrix from m_a11 and the
	 * rest, then visibility is recomputed. The recorded text Mtext is dropped as well.
	 */
	private void clear() {
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
		moveDir = 1;
		Formulaend = false;
		FormulaDir = true;
		endflag = false;
		doFormula = false;
		Ftop = -1;
		edited = false;
		olddir = 1;
		Mtext = null;
		moweiweizhi = 0;
		chshiweizhi = 0;
		GSoffset = 0;
		int i;
		// Column 7 holds the start colours, set at the end of init or by F9 and colour editing.
		for (i = 0; i < zkuaishu; i++) moqiu[i][6] = moqiu[i][7];
		for (i = 0; i < FkuohaoNum; i++) FormulaKH[i][3] = 0;
		for (i = 0; i < MkuohaoNum; i++) MoveKH[i][3] = 0;
		for (i = 0; i < 12; i++) mianzhishi[i] = m_mianzhishi[i];
		da11 = m_a11;
		da12 = m_a12;
		da13 = m_a13;
		da21 = m_a21;
		da22 = m_a22;
		da23 = m_a23;
		da31 = m_a31;
		da32 = m_a32;
		da33 = m_a33;
		xiaoyin();
	}

	/**
	 * Adjusts open-bracket counters when play turns forward. Forward, column 3 counts the passes
	 * left including the current one; backward, it counts the passes undone before the current
	 * one. The same pass therefore reads one higher forward, so each open script bracket gets +1.
	 * Example: with count 3, during the second pass the forward value is 2 and the backward value
	 * is 1.
	 */
	private void ZXtiaozhengzhan() {
		int i;
		for (i = Mtop; i >= 0; i--) MoveKH[Mkuohaozhan[i]][3]++;
		// Formula brackets get the same one-pass shift, with its sign set by the direction moveDir
		// now has.
		if (doFormula) {
			if (moveDir == 1) for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]++;
			else              for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]--;
		}
	}

	/**
	 * The opposite shift when play turns backward: each open script bracket's counter drops by
	 * one.
	 */
	private void FXtiaozhengzhan() {
		int i;
		for (i = Mtop; i >= 0; i--) MoveKH[Mkuohaozhan[i]][3]--;
		if (doFormula) {
			if (moveDir == 1) for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]++;
			else              for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]--;
		}
	}


    /**
     * Entry point of the playback buttons: way 0 plays forward, 1 plays backward, 2 steps forward,
     * 3 steps back, and 4 jumps to the end without animation. It runs under the animThread
     * monitor: it first stops any playback, flips moveDir and shifts bracket counters when the
     * direction changes, returns early when already at the requested end, and otherwise wakes run
     * with notify.
     */
    private void startAnimation(int way)
    {
    synchronized (this.animThread) {
      stopAnimation();
      this.moveOne = false;
      this.moveAnimated = true;
      this.moveFlag = 0;

      // edited is set by clicked turns; the start state is restored before playing.
      if (this.edited) {
        clear();
        this.edited = false;
      }

      switch (way) {
      case 0:
        // At the end, forward play starts over from the beginning.
        if (this.MoveIndex >= this.MoveNum) {
          clear();
          this.olddir = 1;
        }
        if (this.olddir == -1) {
          this.moveDir = (-this.moveDir);
          ZXtiaozhengzhan();
        }

        this.olddir = 1;
        this.hlflag = true;
        break;
      case 1:
        if (this.olddir == 1) {
          this.moveDir = (-this.moveDir);
          FXtiaozhengzhan();
        }

        this.olddir = -1;
        if (this.MoveIndex == 0) {
          this.xianshi = 1;
          this.moveAnimated = false;
          return;
        }
        this.hlflag = true;

        break;
      case 2:
        if (this.olddir == -1) {
          this.moveDir = (-this.moveDir);
          ZXtiaozhengzhan();
        }

        this.olddir = 1;
        if ((this.endflag == true) && (this.MoveIndex >= this.MoveNum)) {
          this.xianshi = 1;
          this.moveAnimated = false;
          return;
        }
        this.hlflag = true;

        this.moveOne = true;

        break;
      case 3:
        if (this.olddir == 1) {
          this.moveDir = (-this.moveDir);
          FXtiaozhengzhan();
        }
        this.olddir = -1;
        if ((this.endflag == true) && (this.MoveIndex <= 0)) {
          this.xianshi = 1;
          this.moveAnimated = false;
          return;
        }
        this.hlflag = true;

        this.moveOne = true;

        break;

      case 4:
        if (this.olddir == -1) {
          this.moveDir = (-this.moveDir);
          ZXtiaozhengzhan();
        }
        this.olddir = 1;
        if ((this.endflag == true) && (this.MoveIndex >= this.MoveNum)) {
          this.xianshi = 1;
          this.moveAnimated = false;
          return;
        }
        // moveFlag 1 makes run play every remaining step without drawing or pauses; run clears it
        // when done and repaints.
        this.moveFlag = 1;
        this.xianshi = 1;

      }

      // Wakes run, which waits on the same monitor; run goes on only after this method returns and
      // releases the monitor.
      this.animThread.notify();
    }
  }

  /**
   * Stops playback and waits until run is idle. restarted makes run skip playing and notify back
   * at the top of its loop, clearing moveAnimated ends a running loop after its current step, and
   * the notify wakes run from wait() or from a pause in sleep. run holds the monitor except inside
   * its waits, so this method only gets in while run waits. restarted is cleared afterwards, so
   * the next notify means play.
   */
  public void stopAnimation() {
    synchronized (this.animThread) {
      this.restarted = true;
      this.moveAnimated = false;
      this.animThread.notify();
      try {
        this.animThread.wait();
      } catch (InterruptedException e) {
        this.interrupted = true;
      }
      this.restarted = false;
    }
  }

  /**
   * Draws the icon of button index centred at (x, y) from bars and arrows: 0 bar then left arrow,
   * 1 left arrow then bar, 2 left arrow, 3 a square while animating and a cross otherwise, 4 right
   * arrow, 5 bar then right arrow, 6 right arrow then bar.
   */
  void drawButton(Graphics g, int index, int x, int y) {
    g.setColor(Color.white);
    switch (index) {
    case 0:
      drawRect(g, x - 4, y - 3, 3, 7);
      drawArrow(g, x + 3, y, -1);
      break;
    case 1:
      drawRect(g, x + 2, y - 3, 3, 7);
      drawArrow(g, x, y, -1);
      break;
    case 2:
      drawArrow(g, x + 2, y, -1);
      break;
    case 3:
      if (this.animating) {
        drawRect(g, x - 3, y - 3, 7, 7);
      } else {
        drawRect(g, x - 3, y - 2, 7, 5);

        drawRect(g, x - 1, y - 4, 3, 9);
      }
      break;
    case 4:
      drawArrow(g, x - 2, y, 1);
      break;
    case 5:
      drawRect(g, x - 4, y - 3, 3, 7);
      drawArrow(g, x, y, 1);
      break;
    case 6:
      drawRect(g, x + 1, y - 3, 3, 7);
      drawArrow(g, x - 4, y, 1);
      break;
    case 7:
      drawArrow(g, x - 2, y, 1);
    }
  }

  /**
   * Draws a vertical bar at x, then a black triangle pointing in direction lr (+1 right, -1 left)
   * that loses one pixel at each end per column, then a small white highlight inside it.
   */
  void drawArrow(Graphics g, int x, int y, int lr) {
    g.setColor(Color.black);
    g.drawLine(x, y - 3, x, y + 3);
    x += lr;
    // The loop runs i = 0, lr, 2lr, 3lr and stops once i leaves -3..3, so it works for both signs.
    for (int i = 0; (i >= -3) && (i <= 3); i += lr) {
      g.drawLine(x + i, y + 3 - i * lr, x + i, y - 3 + i * lr);
    }

    g.setColor(Color.white);
    for (int i = 0; (i >= -1) && (i <= 1); i += lr)
      g.drawLine(x + i, y + 1 - i * lr, x + i, y - 1 + i * lr);
  }

  /**
   * Black outline with a white inside; width and height include the outline.
   */
  private static void drawRect(Graphics g, int x, int y, int width, int height) {
    g.setColor(Color.black);
    g.drawRect(x, y, width - 1, height - 1);
    g.setColor(Color.white);
    g.fillRect(x + 1, y + 1, width - 2, height - 2);
  }

  /**
   * Eight (dx, dy) pairs, the neighbours of a pixel, where drawString places black copies to
   * outline the text.
   */
  private static final int[] textOffset = { 1, 1, -1, -1, -1, 1, 1, -1, -1, 0, 
    1, 0, 0, 1, 0, -1 };

  private void drawString(Graphics g, String s, int x, int y) {
    if (this.outlined) {
      g.setColor(Color.black);
      for (int i = 0; i < textOffset.length; i += 2)
        g.drawString(s, x + textOffset[i], y + textOffset[(i + 1)]);
      g.setColor(Color.white);
    } else {
      g.setColor(this.textColor);
    }
    g.drawString(s, x, y);
  }

  /**
   * Adds one '(' for each of the first MKH brackets that starts at step index.
   */
  private String zuoKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    for (int i = 0; i < MKH; i++) {
      if (KH[i][0] == index) {
        MKH9 = MKH9 + "(";
      }
    }
    return MKH9;
  }

  /**
   * For each bracket that ends just after step index, adds ")n;", where n is the passes left while
   * the bracket is open and its repeat count otherwise. Scanning from the highest index closes
   * inner brackets first.
   */
  private String youKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    for (int i = MKH; i >= 0; i--) {
      if (KH[i][1] == index + 1) {
        if (KH[i][3] == 0)
          MKH9 = MKH9 + ")" + KH[i][2] + ";";
        else
          MKH9 = MKH9 + ")" + KH[i][3] + ";";
      }
    }
    return MKH9;
  }

  /**
   * Joins steps from..to-1 with their brackets; gives an empty string when from is beyond the
   * array.
   */
  private String moveText(String[] szMove, int[][] KH, int from, int to, int MKH) {
    if (from >= szMove.length) {
      return "";
    }
    String s = "";
    for (int i = from; i < to; i++)
      s = s + zuoKH(KH, i, MKH) + szMove[i] + youKH(KH, i, MKH);
    return s;
  }

  /**
   * Draws one line of steps with the current one highlighted: the text before it, the current
   * step, then the rest, in a band two text lines high at y. When the line is wider than the
   * applet, it shifts left to centre the current step, but never so far that its end leaves the
   * right edge.
   */
  private void drawMoveText(String[] szMove, int[][] KH, int current, int base, int max, int MKH, Graphics g, int y)
  {
    g.setClip(0, y, this.width, 2 * this.textHeight);
    g.setColor(this.bgColor2);
    g.fillRect(0, y, this.width, 2 * this.textHeight);
    String beforeText = moveText(szMove, KH, base, current, MKH);
    String afterText = "";
    String currentText;
    if (current >= max)
      currentText = "";
    else {
      currentText = szMove[current];
      beforeText = beforeText + zuoKH(KH, current, MKH);
    }
    if (current + 1 < max)
      afterText = afterText + youKH(KH, current, MKH) + moveText(szMove, KH, current + 1, max, MKH);
    else if (current + 1 == max) {
      afterText = afterText + youKH(KH, current, MKH);
    }

    int beforeLen = beforeText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(beforeText);
    int currentLen = currentText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(currentText);
    int afterLen = afterText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(afterText);
    int x = 1;
    // Example: width 400, before 300, current 20, after 300. min(1, 200-310) = -110 and
    // width-total-2 = -222, so x = -110 and the centre of the current step lands at 200.
    if (x + beforeLen + currentLen + afterLen > this.width) {
      int w = this.width / 2;
      x = Math.max(Math.min(1, w - beforeLen - currentLen / 2), 
        this.width - beforeLen - currentLen - afterLen - 2);
    }

    if ((this.hlflag) && (currentLen > 0)) {
      g.setColor(this.hlColor);
      g.fillRect(x + beforeLen - 1, y, currentLen + 2, this.textHeight);
    }
    g.setColor(Color.black);
    if (beforeLen > 0) {
      drawString(g, beforeText, x, y + this.textHeight);
    }
    if (currentLen > 0) {
      drawString(g, currentText, x + beforeLen, y + this.textHeight);
    }
    if (afterLen > 0) {
      drawString(g, afterText, x + beforeLen + currentLen, 
        y + this.textHeight);
    }
  }

  /**
   * Inverted view: a bracket that ends after step index opens before it, because the steps are
   * listed backwards.
   */
  private String FzuoKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    for (int i = 0; i < MKH; i++) {
      if (KH[i][1] == index + 1) {
        MKH9 = MKH9 + "(";
      }
    }
    return MKH9;
  }

  /**
   * Inverted view: a bracket that starts at step index closes after it. While the bracket is open,
   * its counter counts passes undone, so the passes left are the count minus that counter.
   */
  private String FyouKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    for (int i = MKH; i >= 0; i--) {
      if (KH[i][0] == index) {
        if (KH[i][3] == 0)
          MKH9 = MKH9 + ")" + KH[i][2] + ";";
        else
          MKH9 = MKH9 + ")" + (KH[i][2] - KH[i][3]) + ";";
      }
    }
    return MKH9;
  }

  /**
   * Inverse of one step: finds the first face letter, then removes an apostrophe after it or
   * inserts one; "U;" gives "U';" and "2F'2;" gives "2F2;". It needs a character after the letter,
   * which the ';' of every step supplies.
   */
  private String Fmove(String[] szMove, int index) {
    String MKH9 = "";
    int i = 0;
    int k = -1;

    for (i = 0; i < szMove[index].length(); )
    {
      int result = facename.indexOf(szMove[index].charAt(i));
      if (result < 0) {
        i++;
      }
      else
        break;
    }
    if (szMove[index].charAt(i + 1) == '\'') {
      MKH9 = szMove[index].substring(0, i + 1);
      i++;
    } else {
      MKH9 = szMove[index].substring(0, i + 1) + "'";
    }
    MKH9 = MKH9 + szMove[index].substring(i + 1);
    return MKH9;
  }

  /**
   * Lists steps to-1 down to from, each inverted, with inverted brackets: the reading order of the
   * inverse formula.
   */
  private String moveFText(String[] szMove, int[][] KH, int from, int to, int MKH)
  {
    if (from >= szMove.length) {
      return "";
    }
    String s = "";
    for (int i = to - 1; i >= from; i--)
      s = s + FzuoKH(KH, i, MKH) + Fmove(szMove, i) + FyouKH(KH, i, MKH);
    return s;
  }

  /**
   * Line for an inverted formula: the steps stored after the current one, already played when
   * going backwards, come first on screen, and the highlighted step is the inverted current one.
   * Layout and scrolling match drawMoveText.
   */
  private void drawMoveFText(String[] szMove, int[][] KH, int current, int base, int max, int MKH, Graphics g, int y)
  {
    g.setClip(0, y, this.width, 2 * this.textHeight);
    g.setColor(this.bgColor2);
    g.fillRect(0, y, this.width, 2 * this.textHeight);

    String beforeText = "";
    String currentText = "";
    String afterText = "";
    if (current >= max)
      afterText = moveFText(szMove, KH, base, max, MKH);
    else {
      currentText = Fmove(szMove, current);
      if (current + 1 < max)
        beforeText = moveFText(szMove, KH, current + 1, max, MKH) + FzuoKH(KH, current, MKH);
      else {
        beforeText = FzuoKH(KH, current, MKH);
      }
      if (current > base)
        afterText = FyouKH(KH, current, MKH) + moveFText(szMove, KH, base, current, MKH);
      else {
        afterText = FyouKH(KH, current, MKH);
      }
    }
    int beforeLen = beforeText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(beforeText);
    int currentLen = currentText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(currentText);
    int afterLen = afterText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(afterText);
    int x = 1;
    if (x + beforeLen + currentLen + afterLen > this.width) {
      int w = this.width / 2;
      x = Math.max(Math.min(1, w - beforeLen - currentLen / 2), 
        this.width - beforeLen - currentLen - afterLen - 2);
    }
    if ((this.hlflag) && (currentLen > 0)) {
      g.setColor(this.hlColor);
      g.fillRect(x + beforeLen - 1, y, currentLen + 2, this.textHeight);
    }
    g.setColor(Color.black);
    if (beforeLen > 0) {
      drawString(g, beforeText, x, y + this.textHeight);
    }
    if (currentLen > 0) {
      drawString(g, currentText, x + beforeLen, y + this.textHeight);
    }
    if (afterLen > 0) {
      drawString(g, afterText, x + beforeLen + currentLen, 
        y + this.textHeight);
    }
  }

  /**
   * Draws the script line of the section that holds MoveIndex on the first line below the cube;
   * after the last step no section matches, and the last one is shown.
   */
  private void drawMove() {
    Graphics g = getGraphics();
    this.Mhao = 0;
    int found = 0;
    for (int i = 0; i < this.MoveDNum; i++) {
      if ((this.MoveBS[i][0] <= this.MoveIndex) && (this.MoveIndex < this.MoveBS[(i + 1)][0]))
      {
        this.Mhao = i;
        found = 1;
        break;
      }
    }
    if (found == 0)
      this.Mhao = (this.MoveDNum - 1);
    drawMoveText(this.Moves, this.MoveKH, this.MoveIndex, this.MoveBS[this.Mhao][0], this.MoveBS[(this.Mhao + 1)][0], this.MkuohaoNum, g, this.height + this.top + this.textHeight - 5);
    g.dispose();
  }

  /**
   * Draws the running formula on the second line below the cube, in stored order or as its inverse
   * depending on FormulaDir.
   */
  private void drawFormula()
  {
    Graphics g = getGraphics();

    if (this.FormulaDir)
      drawMoveText(this.Formula, this.FormulaKH, this.FormulaIndex, 
        this.FormulaBS[this.Fhao][0], this.FormulaBS[(this.Fhao + 1)][0], 
        this.FkuohaoNum, g, this.height + this.top + 2 * this.textHeight - 5);
    else
       drawMoveFText(this.Formula, this.FormulaKH, this.FormulaIndex, 
        this.FormulaBS[this.Fhao][0], this.FormulaBS[(this.Fhao + 1)][0], 
        this.FkuohaoNum, g, this.height + this.top + 2 * this.textHeight - 5);
    g.dispose();
  }

  /**
   * Shows the description of the current section on the third text line, or the running formula's
   * description when it has one, centred and kept at x >= 0.
   */
  private void drawShuoming()
  {
    Graphics g = getGraphics();
    g.setClip(0, 2 * this.textHeight, this.width, 2 * this.textHeight);
    g.setColor(this.bgColor2);
    g.fillRect(0, 2 * this.textHeight, this.width, this.textHeight);
    g.setColor(this.hlColor);
    this.Mhao = this.MoveDNum - 1;
    for (int i = 0; i < this.MoveDNum; i++) {
      if ((this.MoveBS[i][0] <= this.MoveIndex) && (this.MoveIndex < this.MoveBS[(i + 1)][0]))
      {
        this.Mhao = i;
        break;
      }
    }
    String shuoming = this.Mshuoming[this.Mhao];
    if ((this.doFormula) && (this.Fshuoming[this.Fhao].length() > 0)) {
      shuoming = this.Fshuoming[this.Fhao];
    }
    if (shuoming != null) {
      int i = (this.width - g.getFontMetrics().stringWidth(shuoming)) / 2;
      if (i < 0) {
        i = 0;
      }
      drawString(g, shuoming, i, 3 * this.textHeight);
    }
    g.dispose();
  }

  /**
   * Maps a point to a button index using the geometry of drawButtons, or returns -1; buttonBar 0
   * has no buttons, and buttonBar 2 has only button 0.
   */
  private int selectButton(int x, int y)
  {
    if (this.buttonBar == 0) {
      return -1;
    }
    if (this.buttonBar == 2) {
      if ((x >= 0) && (x < this.buttonHeight) && (y >= this.height + this.top) && (y < this.height + 
        this.top + this.buttonHeight)) {
        return 0;
      }

      return -1;
    }

    if (y < this.height + this.top) {
      return -1;
    }

    int left = 0;
    for (int i = 0; i < 7; i++) {
      int w = (this.width - left) / (7 - i);
      if ((x >= left) && (x < left + w) && (y >= this.height + this.top) && (y < this.height + 
        this.top + this.buttonHeight)) {
        return i;
      }

      left += w;
    }

    return -1;
  }

  /**
   * Inverse of a recorded step, like Fmove, used by the undo and merge logic for clicked turns;
   * for example "2U';" gives "2U;".
   */
  String FanXiang(String szMove)
  {
    String F9 = "";
    int i = 0;

    for (int k = -1; i < szMove.length(); ) {
      k = facename.indexOf(szMove.charAt(i));
      if (k < 0)
        i++;
      else {
        for (k = facename.indexOf(szMove.charAt(i + 1)); 
          k > 0; k = 
          facename.indexOf(szMove.charAt(i + 1)))
          i++;
        break;
      }
    }
    if (szMove.charAt(i + 1) == '\'') {
      F9 = szMove.substring(0, i + 1);
      i++;
    } else {
      F9 = szMove.substring(0, i + 1) + "'";
    }
    F9 = F9 + szMove.substring(i + 1);
    return F9;
  }

  /**
   * Plays formula Fhao_a (1-based) on the colours straight away, inverted when dir is 0, using the
   * bracket rules of run with moveFlag 1, so no frames are drawn; it then repaints once. A number
   * out of range only repaints.
   */
  void zuogongshi(int Fhao_a, int dir)
  {
    this.moveDir = 1;
    this.moveFlag = 1;

    this.FormulaDir = true;
    if (dir == 0)
      this.FormulaDir = false;
    if ((Fhao_a <= 0) || (Fhao_a > this.FormulaNum))
    {
      this.moveFlag = 0;

      repaint();
      return;
    }
    this.Fhao = (Fhao_a - 1);
    this.Ftop = -1;
    if (this.FormulaDir) {
      this.Fkhindex = this.FormulaBS[this.Fhao][1];
      this.FormulaIndex = this.FormulaBS[this.Fhao][0];
    } else {
      this.moveDir = (-this.moveDir);

      this.Fkhindex = this.FormulaBS[(this.Fhao + 1)][1];
      this.FormulaIndex = this.FormulaBS[(this.Fhao + 1)][0];
    }
    for (int j = 0; j < this.FkuohaoNum; j++) {
      this.FormulaKH[j][3] = 0;
    }
    for (boolean fflag = true; fflag; ) {
      if (this.moveDir == 1) {
        while (this.FormulaIndex == this.FormulaKH[this.Fkhindex][0]) {
          if (this.FormulaKH[this.Fkhindex][3] == 0) {
            this.FormulaKH[this.Fkhindex][3] = this.FormulaKH[this.Fkhindex][2];

            this.Ftop += 1;
            this.Fkuohaozhan[this.Ftop] = this.Fkhindex;
          }
          this.Fkhindex += 1;
        }
        if (this.moveFlag == 0) {
          drawShuoming();
          drawFormula();
        }
        doMove(this.Formula[this.FormulaIndex]);
        if (this.moveFlag == 0) {
          sleep(33);
        }
        this.FormulaIndex += 1;
        while ((this.Ftop >= 0) && (this.FormulaIndex == this.FormulaKH[this.Fkuohaozhan[this.Ftop]][1])) {
          this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] -= 1;
          if (this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] > 0) {
            this.FormulaIndex = this.FormulaKH[this.Fkuohaozhan[this.Ftop]][0];
            this.Fkhindex = this.Fkuohaozhan[this.Ftop];
            break;
          }
          this.Ftop -= 1;
        }
        if (this.FormulaIndex >= this.FormulaBS[(this.Fhao + 1)][0]) {
          fflag = false;
          if (!this.FormulaDir)
            this.moveDir = (-this.moveDir);
        }
      }
      else
      {
        while ((this.Ftop >= 0) && (this.FormulaIndex == this.FormulaKH[this.Fkuohaozhan[this.Ftop]][0])) {
          this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] += 1;
          if (this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] < this.FormulaKH[this.Fkuohaozhan[this.Ftop]][2])
          {
            this.Fkhindex = this.Fkuohaozhan[this.Ftop];
            this.FormulaIndex = this.FormulaKH[this.Fkuohaozhan[this.Ftop]][1];
            break;
          }
          this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] = 0;

          this.Fkhindex = this.Fkuohaozhan[this.Ftop];
          this.Ftop -= 1;
        }
        if (this.FormulaIndex <= this.FormulaBS[this.Fhao][0]) {
          fflag = false;
          if (!this.FormulaDir)
            this.moveDir = (-this.moveDir);
        }
        if (fflag) {
          // Searches for brackets that end at the current step, starting from the innermost open
          // one, as in run.
          for (int j = this.Ftop < 0 ? this.FormulaBS[this.Fhao][1] : this.Fkuohaozhan[this.Ftop]; j < this.FormulaBS[(this.Fhao + 1)][1]; j++) {
            if ((this.FormulaIndex == this.FormulaKH[j][1]) && (this.FormulaKH[j][3] == 0)) {
              this.Ftop += 1;
              this.Fkuohaozhan[this.Ftop] = j;
            }
          }
          this.FormulaIndex -= 1;
          if (this.FormulaIndex >= 0) {
            if (this.moveFlag == 0) {
              drawShuoming();
              drawFormula();
            }
            doMove(this.Formula[this.FormulaIndex]);
            if (this.moveFlag == 0) {
              sleep(33);
            }
          }
        }
      }
    }
    this.moveFlag = 0;

    repaint();
  }


	/**
	 * Reads the page parameters and builds everything in dependency order: geometry and tables for
	 * the order; formulas before the script and initial script that may reference them; colours,
	 * speed and face colours; then the initial scramble, the starting view, the layout, and
	 * finally the AWT components and listeners. The start state (column 7, m_a11 and the rest,
	 * m_mianzhishi) is saved only after the scramble, so clear returns to the scrambled puzzle.
	 */
	public void init() {
		kxflag=0;
		order = 3;
		String tmp=getParameter("Order");
		if( tmp!=null )
		{   int i, n=0;
			// Only digits count, so "ord5" reads as 5; a value of 19 or more keeps the default 3.
			for(i=0; i<tmp.length(); i++)
				if( tmp.charAt(i)>='0' && tmp.charAt(i)<='9' )
					n=n*10+tmp.charAt(i)-'0';
			// 只接受 0 -- 18 的阶数
			if( n>=0 && n<19 )order=n;
		}
		// makemian and makelunhuan must follow makepoint, whose counts size their arrays.
		zhuandongceng[0]=0; zhuandongceng[1]=1;
		makepoint();
		makemian();
        makelunhuan();
		for (int k=0; k<10; k++) dd[k]=new Point3d();
		for (int k=0; k<10; k++) dc[k]=new Point3d();
		for (int k=0; k<10; k++) dt[k]=new Point3d();

        Mtop=-1; Ftop=-1;
        // Formulas are parsed before script and initScript, because references "[n]" are checked
        // against FormulaNum.
        tmp=getParameter("Formula");
        if( tmp!=null )
        {   gongshi=tmp+"";
			getFormula(tmp);
        }	else
			gongshi="";
		DYgongshi=0;

        tmp=getParameter("script");
        if( tmp!=null )	getMoves(tmp);
        tmp=getParameter("fonttype");
        if( tmp!=null && !"0".equals(tmp) )
			outlined=true;
        else
			outlined=false;

		tmp=getParameter("bgcolor");
		// Six hex digits, case ignored: "ff8000" gives (255, 128, 0). A character that is not a
		// hex digit leaves that slot of hex at its previous value.
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))==colorn.charAt(n) ) {
				hex[k]=n; break;
			}
			bgColor=new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
		}else
			bgColor=new Color(240, 220, 255);

		tmp=getParameter("butbgcolor");
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))==colorn.charAt(n) ) {
				hex[k]=n; break;
			}
			buttonBgColor=new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
		}else
			buttonBgColor=bgColor;

		tmp=getParameter("hlcolor");
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))==colorn.charAt(n) ) {
				hex[k]=n; break;
			}
			hlColor=new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
		}else
			hlColor=Color.RED;

        tmp=getParameter("bgColor2");
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))==colorn.charAt(n) ) {
				hex[k]=n; break;
			}
			bgColor2=new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
		}else
			bgColor2=bgColor;

        tmp=getParameter("colors");
		if( tmp!=null )
		for(int k=0;k<16 && k<tmp.length()/6; k++){
	        for(int i=0;i<6;i++)
	        for(int n=0;n<16;n++)
	        if( Character.toLowerCase(tmp.charAt(6*k+i))==colorn.charAt(n) ) {
	            hex[i]=n; break;
	        }
	        colors[k][0] = hex[0]*16+hex[1];
	        colors[k][1] = hex[2]*16+hex[3];
	        colors[k][2] = hex[4]*16+hex[5];
		}

        int k=0;
        tmp=getParameter("Speed");
        if(tmp!=null){
        	int n=0;
	        for(int i=0; i<tmp.length(); i++)
    	    if( tmp.charAt(i)>='0' && tmp.charAt(i)<='9' )
        	   	n=n*10+tmp.charAt(i)-'0';
        	if( n>1 && n<20 )
        		m_speedC=n;
        }
        coloredit=0;
        tmp=getParameter("coloredit");
        if( tmp!=null && "Y".equalsIgnoreCase(tmp))	coloredit=1;
        for(int i=0;i<12;i++){
        	tmp=getParameter("Face"+facename.charAt(i) );
        	if( tmp!=null ){
 	       		k=Math.min(miankuaishu, tmp.length());
    	   		if( order>1 && order%2==1 ){
					if( k>0 ){
						int n=colorn.indexOf(tmp.charAt(0));
						if( n>=0 )	moqiu[i][6]=n;
					}
        	    	for(int j=1;j<k;j++){
            		    int n=colorn.indexOf(tmp.charAt(j));
						if( n>=0 )
						moqiu[i*(miankuaishu-1)+j+11][6]=n;
          			}
        		}else{
        	    	for(int j=0;j<k;j++){
            		    int n=colorn.indexOf(tmp.charAt(j));
						if( n>=0 ) moqiu[i*miankuaishu+j][6]=n;
          			}
        		}
    		}
    	}

		tmp=getParameter("initScript");
		if( tmp!=null ){
			initScript=tmp;
			getInitMoves(tmp);
			doInitMove();
		}
        SpinZ(18); SpinX(-70);
		if( MoveNum==0 && InitMoveNum!=0 ){
			MoveNum=InitMoveNum; MoveDNum=InitMoveDNum; MkuohaoNum=IMkuohaoNum ;
			Moves=new String[MoveNum+2]; Mshuoming=new String[MoveDNum+2];
			MoveBS=new int[MoveDNum+2][2]; MoveKH=new int[MkuohaoNum+2][4];
			for(int j=0;j<MkuohaoNum+2;j++) MoveKH[j][0]=MoveKH[j][1]=-1 ;
			for(int i=0;i<MoveNum;i++) {
				if( InitMoves[MoveNum-i-1].charAt(0)=='[' ) {
					k=InitMoves[MoveNum-i-1].indexOf(']');
					Moves[i]=InitMoves[MoveNum-i-1].substring(0,k+1);
					if( InitMoves[MoveNum-i-1].charAt(k+1)=='\'')
						Moves[i]+=";";
					else
						Moves[i]+="';";
				}
				else
				    Moves[i]=Fmove(InitMoves, MoveNum-i-1);
			}
			for(int i=0;i<MoveDNum+2;i++) Mshuoming[i]="" ;
			k=0;
			for(int i=MoveNum; i>0; i--){
				for(int j=0; j<MkuohaoNum; j++ ) {
					if( InitMoveKH[j][1]==i ){
						MoveKH[k][0]=MoveNum-InitMoveKH[j][1];
						MoveKH[k][1]=MoveNum-InitMoveKH[j][0];
						MoveKH[k][2]=InitMoveKH[j][2];
						MoveKH[k][3]=0;
						k++;
					}
				}
			}
			MoveBS[0][0]=0 ;  MoveBS[0][1]=0 ;
			for(int i=1;i<MoveDNum+1;i++) {
			  MoveBS[i][0]=MoveNum-InitMoveBS[MoveDNum-i][0];
			  MoveBS[i][1]=MkuohaoNum-InitMoveBS[MoveDNum-i][1];
			}
		}
		buttonBar=1 ; buttonHeight=13;
		tmp=getParameter("buttonbar") ;
		if( "0".equals(tmp) ){
			buttonBar=0; buttonHeight=0;
		}
		else if( "1".equals(tmp) ){
			buttonBar=1;
		}
		else if( "2".equals(tmp) || Moves==null ){
			buttonBar=2 ; 
		}
		Dimension size=new Dimension(); size=getSize(); width=size.width;
		height=size.height ; texttop=size.height ;
		int base=width-30;	
		if( kezhuanceng>2 ){
			base-=20 ; ellipse=new Ellipse2D.Double[kezhuanceng];
			for(int i=0;i<kezhuanceng;i++) 
			ellipse[i]=new Ellipse2D.Double(base, (3+i)*20, 16.0, 16.0);
		}
		textHeight=getGraphics().getFontMetrics().getHeight() ;
		top=2*textHeight ;
		tishiHeight=0 ;
		if( MoveNum>0 ){
			tishiHeight=textHeight;
			top+=textHeight;
			if( FormulaNum>0 ) tishiHeight+=textHeight;
		}
		if( tishiHeight!=0 ) tishiHeight+=2;
		height=height-top-buttonHeight-tishiHeight;
		xx0=base/2 ; yy0=height/2 ;
		lines=height/textHeight-4 ; gongshiye=0;
		if( height<base ) base=height;
		factor_x=base/2 ; factor_y=base/2 ;
		if( MoveNum==0 ){
			initScript=null;
			tmp=getParameter("Random");
			if( tmp!=null && "Y".equalsIgnoreCase(tmp)){
	        	initScript="";
				int n=60*kezhuanceng;k=12*kezhuanceng*4;
				for (int i=0; i<n; i++){
					int c=(int)(Math.floor(Math.random()*k));
					int d=c/12, j=c%12, s=d%4;
					d/=4; zhuandongceng[0]=d; zhuandongceng[1]=d+1;
					String strFace=(d>0?""+(1+d):"");
					if( s==0){
						strFace+=facename.charAt(j)+";";
						lunhuanczf(j);
					}
					else if( s==1){
						strFace+=facename.charAt(j)+"2;";
						lunhuanczf(j);
						lunhuanczf(j);
					}
					else if( s==2){
						strFace+=facename.charAt(j)+"';";
						lunhuancz(j);
					}
					else{
						strFace+=facename.charAt(j)+"'2;";
						lunhuancz(j);
						lunhuancz(j);
					}
					initScript+=strFace;
				}
				zhuandongceng[0]=0; zhuandongceng[1]=1;
			}
		}
        for(int index=0;index<zkuaishu;index++)
        moqiu[index][7]=moqiu[index][6];
		m_a11= da11; m_a12=da12; m_a13=da13;
		m_a21= da21; m_a22=da22; m_a23=da23;
		m_a31= da31; m_a32=da32; m_a33=da33;
		for(int index=0;index<12;index++)
		m_mianzhishi[index]=mianzhishi[index];
		Mtext=null;
		lb=null; lb=new Label("dd", Label.CENTER);
		lb.setSize(width, 20);
		tf=null; tf=new TextArea("",12,20,TextArea.SCROLLBARS_VERTICAL_ONLY);
		tf.setSize(width, size.height-top-20);
		xiaoyin();
		edited=false;
		animThread=new Thread(this,"Animator");
		animThread.start();
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		tf.addKeyListener(this) ;

		painted=true; hlflag=false; Formulaend=false;
		olddir=1; moveDir=1; MoveIndex=0; controlkey=0;

        this.setLayout(null);
        add(tf,"Center") ;
        add(lb, "Center");
        tf.setLocation(0, texttop);
        tf.setVisible(true);
        lb.setVisible(true);
        lb.setLocation(0,texttop);

        pl = new Panel();
        pl.setLayout(new GridLayout(3,1));
        pl.add(tcdk);   pl.add(tczm);   pl.add(tcqb);
        tcdk.addKeyListener(this);
        tczm.addKeyListener(this);
        tcqb.addKeyListener(this);

        tcdk.addItemListener(this);
        tczm.addItemListener(this);
        tcqb.addItemListener(this);
        add(pl,"Center") ;
        pl.setSize(60,60);
        pl.setVisible(false);
        pl.setLocation(5, texttop-100);

        colorpl = new Panel();
        colorpl.setLayout(new GridLayout(1,16));
        for( k=0;k<16;k++){
			colorbox[k]=new Checkbox("", colorbg, (k==1));
			colorbox[k].setBackground(new Color(colors[k][0],colors[k][1],colors[k][2]));
			colorpl.add(colorbox[k]);
			colorbox[k].addItemListener(this);
			colorbox[k].addKeyListener(this);
        }
        add(colorpl, "Center");
        colorpl.setSize(width-20,20);
        colorpl.setVisible(false);
        colorpl.setLocation(10,top);

        dangqiancolorpl=new Panel();
        dqc.setSize(60,60);
        dangqiancolorpl.setSize(60, 80);
        dangqiancolorpl.add(new Label("填充色"));
        dangqiancolorpl.add(dqc);
        add(dangqiancolorpl, "Center");
        dangqiancolorpl.setLocation(10, top+20);
        dangqiancolorpl.setVisible(false);
		tczhuangtai=0;
		kxflag=1;
	}

	public void destroy() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
        tf.removeKeyListener(this);
		removeKeyListener(this);
	}
	public void paint(Graphics g) {
		int base=(width-g.getFontMetrics().stringWidth(Title))/2;
		if( base<0 ) base=0; drawString(g, Title, base, textHeight);
		base=(width-g.getFontMetrics().stringWidth("示例单位  示例作者"))/2;
		if( base<0 ) base=0;
		drawString(g, "示例单位  示例作者", base, 2*textHeight);
    	if( MoveNum>0 ){
			drawMove();
			if( doFormula ) drawFormula();
			drawShuoming();
    	}
    	xianshimq(g);
		drawButtons(g);
	}
    public void xianshigongshiye(Graphics g) {
		if( DYgongshi==0) drawString(g, "[◇]", width-30, textHeight);
	    else drawString(g, "[■]", width-30, textHeight);
		if( moweiweizhi>chshiweizhi ) drawString(g," ← ",width-30,2*textHeight);
		if( gongshiye>0 ) drawString(g," ▲ ",width-30,3*textHeight);
		int k=lines;if(FormulaNum>0){
		// 最后一页只列出剩余的公式
		if( (gongshiye+1)*lines >= FormulaNum ) k=FormulaNum-gongshiye*lines;
		for(int j=0;j<k;j++){
		drawString(g, "["+(gongshiye*lines+j+1)+"]", width-30,(4+j)*textHeight);
		}}
		if( (gongshiye+1)*lines < FormulaNum ) drawString(g," ▼ ",width-30,(lines+4)*textHeight);
	}
	public void repaint() {
		if( kxflag==1 ) {
			Graphics g = getGraphics();
			paint(g);
			g.dispose();
		}
	}
	public void update(Graphics g) {
		if( kxflag==1 ) paint(g);
	}
	public void start()  { }
	public void stop()  { }


    // 用于暂停操作
	private void sleep(int time){
	synchronized(animThread){
		try { animThread.wait( time ); }
		catch (InterruptedException e)  { interrupted=true; }
	}
	}




	public void run() {
		// The run() method executed by the animation thread.
		synchronized(animThread) {
			interrupted = false;
			do {
				if (restarted)
					animThread.notify();
				
				try {
					animThread.wait();                // Suspend thread, waiting to be restarted.
				}
				catch (InterruptedException e) {
					return;
				}
			
				if (!restarted) {
					int count = 0;
					animating = true;
					drawButtons = true;
					while (moveAnimated) {
				        if (moveOne) {	      // 单步时只转一步
				        		moveAnimated = false;
						}
						if (doFormula) {
							Formulaend=true; 
							if(moveDir==1){
								while(FormulaIndex==FormulaKH[Fkhindex][0]){
									if(FormulaKH[Fkhindex][3]==0){
										FormulaKH[Fkhindex][3]=FormulaKH[Fkhindex][2];
										Ftop++;
										Fkuohaozhan[Ftop]=Fkhindex;
									}
							 		Fkhindex++;
								}
								if(moveFlag  == 0){
									drawShuoming();
									drawFormula();
								}
								doMove(Formula[FormulaIndex]);
								if(moveFlag  == 0) sleep(33); 
								FormulaIndex++;
								while(Ftop>=0 && FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][1]){
									FormulaKH[Fkuohaozhan[Ftop]][3]=FormulaKH[Fkuohaozhan[Ftop]][3]-1;
									if(FormulaKH[Fkuohaozhan[Ftop]][3]>0){
										FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
										Fkhindex=Fkuohaozhan[Ftop];
										break;
									}
									Ftop--;
								}
								if(FormulaIndex>=FormulaBS[Fhao+1][0]){  
									//公式结束
									doFormula=false;
									if(!FormulaDir)
										moveDir=-moveDir;
								}
							}
							else{
								while(Ftop>=0 && FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][0]){
									FormulaKH[Fkuohaozhan[Ftop]][3]++;
									if(FormulaKH[Fkuohaozhan[Ftop]][3]<FormulaKH[Fkuohaozhan[Ftop]][2]){
										Fkhindex=Fkuohaozhan[Ftop];
										FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
										break;
									}
									else FormulaKH[Fkuohaozhan[Ftop]][3]=0;
									Fkhindex=Fkuohaozhan[Ftop];
									Ftop--;
								}
								if(FormulaIndex<=FormulaBS[Fhao][0]){  
									//公式结束
									doFormula=false;
									if(!FormulaDir)
										moveDir=-moveDir;
								}
								if(doFormula)
								{
									int knum=0;
									if(Ftop<0)
										knum=FormulaBS[Fhao][1];
									else
										knum=Fkuohaozhan[Ftop];
									
									while(knum<FormulaBS[Fhao+1][1]){
										if(FormulaIndex==FormulaKH[knum][1]){
											if(FormulaKH[knum][3]==0){
												Ftop++; 
												Fkuohaozhan[Ftop]=knum;
											}
										}
										knum++;
									}
									FormulaIndex--;
									if(FormulaIndex>=0){
										if(moveFlag  == 0){
											drawShuoming();
											drawFormula();
										} 
										doMove(Formula[FormulaIndex]);
										if(moveFlag  == 0) sleep(33); 
									}
								}
							}
						}
						else{
							if(moveDir==1){
								if(!Formulaend) {
									while(MoveIndex==MoveKH[Mkhindex][0]){
										if(MoveKH[Mkhindex][3]==0){
											MoveKH[Mkhindex][3]=MoveKH[Mkhindex][2];
											Mtop++;
											Mkuohaozhan[Mtop]=Mkhindex;
										}
								 		Mkhindex++;
									}
									if(moveFlag  == 0){
										drawShuoming();
										drawMove();
									}
									if(Moves[MoveIndex].charAt(0)=='[')
									{
										int it=1,num=0;
										while((it<Moves[MoveIndex].length())&&(Moves[MoveIndex].charAt(it)>='0'&&Moves[MoveIndex].charAt(it)<='9')) //记录公式号
										{num=num*10+Moves[MoveIndex].charAt(it)-'0';it++;}
										if(it<Moves[MoveIndex].length())it++;if(it<Moves[MoveIndex].length())	{
											FormulaDir=true;if(Moves[MoveIndex].charAt(it)=='\'')FormulaDir=false;}
										if((num>0)&&num<=FormulaNum){
											Fhao=num-1;
											doFormula=true;
											Ftop=-1;
											if(FormulaDir)
											{
												Fkhindex=FormulaBS[Fhao][1];
												FormulaIndex=FormulaBS[Fhao][0];
											}
											else{
												moveDir=-moveDir;
												Fkhindex=FormulaBS[Fhao+1][1];
												FormulaIndex=FormulaBS[Fhao+1][0];
											}
											for(int j=0;j<FkuohaoNum;j++)
												FormulaKH[j][3]=0;
										}
									}
									else{
										if(moveFlag  == 0) sleep(33); 
										doMove(Moves[MoveIndex]);
									}
								}
								Formulaend=false;
								if(doFormula==false){
									MoveIndex++;
									while(Mtop>=0 && MoveIndex==MoveKH[Mkuohaozhan[Mtop]][1]){
										MoveKH[Mkuohaozhan[Mtop]][3]=MoveKH[Mkuohaozhan[Mtop]][3]-1;
										if(MoveKH[Mkuohaozhan[Mtop]][3]>0){//括弧还要再转
											MoveIndex=MoveKH[Mkuohaozhan[Mtop]][0];
											Mkhindex=Mkuohaozhan[Mtop];
											break;
										}
										Mtop--;
									}
									endflag=false;
									if(MoveIndex>=MoveNum){  //结束播放
										moveAnimated = false;
										endflag = true;
									}
								}
							}
							else
							{
								while(Mtop>=0 && MoveIndex==MoveKH[Mkuohaozhan[Mtop]][0]){
									MoveKH[Mkuohaozhan[Mtop]][3]++;
									if(MoveKH[Mkuohaozhan[Mtop]][3]<MoveKH[Mkuohaozhan[Mtop]][2]){
										MoveIndex=MoveKH[Mkuohaozhan[Mtop]][1];
										Mkhindex=Mkuohaozhan[Mtop];
										break;
									}
									MoveKH[Mkuohaozhan[Mtop]][3]=0;
									Mkhindex=Mkuohaozhan[Mtop];
									Mtop--;
								}
								endflag=false;
								if(MoveIndex<=0){  
									MoveIndex=0;
									moveAnimated = false;
									endflag = true;
								}
								if(endflag==false)
								{
									int knum=Mtop<0?0:Mkuohaozhan[Mtop]+1;
									while(knum<=MkuohaoNum){
										if(MoveIndex==MoveKH[knum][1]){
												Mtop++; 
												Mkuohaozhan[Mtop]=knum;
										}
										knum++;
									}
									MoveIndex--;
									if(MoveIndex>=0){
										if(moveFlag  == 0){
											drawShuoming();
											drawMove();
										} 
										if(Moves[MoveIndex].charAt(0)=='[')
										{
											int it=1,num=0;
											while((it<Moves[MoveIndex].length())&&(Moves[MoveIndex].charAt(it)>='0'&&Moves[MoveIndex].charAt(it)<='9')) //记录公式号
											{num=num*10+Moves[MoveIndex].charAt(it)-'0';it++;}
											if(it<Moves[MoveIndex].length())it++;if(it<Moves[MoveIndex].length())	{
												FormulaDir=true;if(Moves[MoveIndex].charAt(it)=='\'')FormulaDir=false;}
											if((num>0)&&num<=FormulaNum){
												doFormula=true;
												Ftop=-1;
												Fhao=num-1;
												if(FormulaDir){
													Fkhindex=FormulaBS[Fhao+1][1];
													FormulaIndex=FormulaBS[Fhao+1][0];
												}
												else{
													Fkhindex=FormulaBS[Fhao][1];
													FormulaIndex=FormulaBS[Fhao][0];
													moveDir=-moveDir;
												}
												for(int j=0;j<FkuohaoNum;j++)
													FormulaKH[j][3]=0;
											}
										}
										else{
											if(moveFlag  == 0) sleep(33); 
											doMove(Moves[MoveIndex]);
										}
									}
								}
							}
						}
						// 单步或播放结束时恢复状态并重画
						if (!moveAnimated) {
							moveFlag = 0;
							animating = false;
							buttonPressed = -1;
							if(endflag)
								hlflag=false;
							 repaint();
						}
					}
				} // end if(!restarted)
			} while (!interrupted);
		} // end synchronized
	}
	
	public void mouseExited(MouseEvent evt) {
		evt.consume();
	}
	
	public void mouseEntered(MouseEvent evt) {
		evt.consume();
	}
	
	public void mouseReleased(MouseEvent evt) {
		// Called by Java when the user releases the mouse.
		dragging = false;
		if (pushed) {
			pushed = false;
			drawButtons = true;
			if(xianshi==1) buttonPressed = -1;
			Graphics g = getGraphics();
			drawButtons(g);
			g.dispose();
		}
		evt.consume();
	}
	
	// 按钮序号对应的动画动作
	private final static int[] buttonAction = {-1,3,1,-1,0,2,4,-1};
	
	public void mousePressed(MouseEvent evt) {
		// The user has pushed the mouse.  Check if a button was pushed.
	    prevx=evt.getX();
	    prevy=evt.getY();
		dragging = true;
		lastDragX=lastX = evt.getX();
		lastDragY=lastY = evt.getY();
		buttonPressed = selectButton(lastX, lastY);
		xianshi=0;
		if (buttonPressed >= 0) {
               	pushed = true;
               	dragging = false;    // pressed a button, so don't drag
               	if(buttonPressed == 3) {  // 没有转动时切换镜像，否则停止转动
               		if(!animating) mirrored = !mirrored;
				else stopAnimation();
               		drawButtons = true;
               		Graphics g = getGraphics();
               		drawButtons(g);
               		g.dispose();
               	}else if(buttonPressed == 0) {
					stopAnimation();
					clear();
					olddir=1;
					drawButtons = true;
					repaint();
					xianshi=1;
				}else if (buttonPressed == 7) {
					stopAnimation();
					clear();
					drawButtons = true;
					Graphics g = getGraphics();
					drawButtons(g);
					g.dispose();
					xianshi=1;
				}else {
               		drawButtons = true;
               		Graphics g = getGraphics();
               		drawButtons(g);
               		g.dispose();
               		startAnimation(buttonAction[buttonPressed]);  
               	}
		}
        evt.consume();
	}

	public void mouseDragged(MouseEvent evt) {
		int x =evt.getX();
		int y =evt.getY();
        if (pushed) return;  // if a button was pushed don't move the cube.
		if(dragging && prevy> top&& prevy<height+top && painted==true) {//拖动转动整个魔球
	        painted=false;
			double degrees1 =  (y - prevy) * (360.0 / (getSize().width));
			double degrees2 =  -(x - prevx) * (360.0/(getSize().height));
			SpinX(degrees1);
			SpinY(degrees2);
			Graphics g = getGraphics();
    		xianshimq(g);	
    		drawButtons(g);
    		g.dispose();
		    painted=true;
	    }
		prevx=x; prevy=y;
      	evt.consume();
	}
	public void mouseClicked(MouseEvent evt){
		if (animating==false && painted==true){ //图片画完,没在动
			painted=false;

			if(evt.getX()<=width-30 ){
				if (tczhuangtai==0){
					int ky=-1;	//看是否选到了某一层
					if (kezhuanceng>2){
						for (int c=0;c<kezhuanceng;c++){
							if( ellipse[c].contains(evt.getPoint().x,evt.getPoint().y-top)) {ky=c;break;}
				        }
				    }
					if(ky!=-1){
				    	if(lianxuan==true){
				    		if (ky<zhuandongceng[0]) {
				    			zhuandongceng[0]=ky;
				    		}
				    		if (ky>=zhuandongceng[1]) {
				    			zhuandongceng[1]=ky+1;
				    		}
				    		lianxuan=false;
				    	}else {
				    		zhuandongceng[0]=ky;  //单选一层
				    		zhuandongceng[1]=ky+1;
				    		lianxuan=true;
				    	}
				    	repaint();  
				    }else if(kezhuanceng==2){
				    	if(shiftkey==1) {
				    		zhuandongceng[0]=1;
				    		zhuandongceng[1]=2;
				    	}else if(controlkey==1){
				    		zhuandongceng[0]=0;
				    		zhuandongceng[1]=2;
				    	}else{
				    		zhuandongceng[0]=0;
				    		zhuandongceng[1]=1;
					    }
	    			}
				    int mianh=0;		//被点中的面
				    for (int lin=1;lin<13;lin++){//判断在哪个面上
				    	if(Mxz[lin].yc==1){	//只判断可见面
				    		for (int m=0;m<5;m++) {dc[m].x=points[moqiu1[lin][m]].x;dc[m].y=points[moqiu1[lin][m]].y;dc[m].z=points[moqiu1[lin][m]].z;}
				    		for (int m=0;m<5;m++) dbh3( dd[m],dc[m] );
				    		for (int m=0;m<5;m++) {xpoints[m]=dbh5x(dd[m]);ypoints[m]=dbh5y(dd[m]);}
				    		Polygon polygon_new = new Polygon(xpoints,ypoints,5);
				    		if (polygon_new.contains(evt.getX(), evt.getY()-top)){mianh=lin;}
				    		if (mianh!=0) break;//选了一个面就出来
				    	}
				    }
				    
					if(mianh!=0){
						
						mianh--;	//转成0-11
						if(evt.getButton()==1) mianh=mianh+12;
						if(altkey==1) {
							painted=true;
							if(shuru==1){
								shuru=0;
								chshiweizhi=Mtext==null?0:Mtext.length();
							}
							MoveToText(mianh+2*12);
							SpinM(mianh, mianzhuanhuan(mianh%12));
							
							painted=false;
						}
						else{
							if(shuru==1){
								shuru=0;
								chshiweizhi=Mtext==null?0:Mtext.length();
							}
							MoveToText(mianh);
							Turn(mianh);
						}
						edited=true;
					    lianxuan=false;
					}
				}else{//颜色编辑
					int mianh=-1;		//被点中的魔块
					for (int lin=0;lin<zkuaishu;lin++){
						if(Mxz[moqiu[lin][5]].yc==1){	//只判断可见面上的魔块
							Path2D.Double pp = new Path2D.Double();
							int fnum=4;
							if (order%2==1 ){
								if(order>1) if(lin<3*4) fnum=5;
							} 
							for (int m=0;m<fnum;m++) {dc[m].x=points[moqiu[lin][m]].x;dc[m].y=points[moqiu[lin][m]].y;dc[m].z=points[moqiu[lin][m]].z;
						    dbh3( dd[m],dc[m] );}
				    		pp.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
				    		for (int m=1;m<fnum;m++) {pp.lineTo(dbh5x(dd[m]),dbh5y(dd[m]));}
				        	pp.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
				    		if (pp.contains(evt.getX(), evt.getY()-top)){mianh=lin;break;}
						}
					}
					if (mianh>=0){
						if(tcfangshi==1 ) {moqiu[mianh][6]=dqcolor;moqiu[mianh][7]=dqcolor;}
						else if(tcfangshi==2 ){for (int lin=0;lin<zkuaishu;lin++){if (moqiu[lin][5]==moqiu[mianh][5]) {moqiu[lin][6]=dqcolor;moqiu[lin][7]=dqcolor;}}}
						else{for (int lin=0;lin<zkuaishu;lin++){moqiu[lin][6]=dqcolor;moqiu[lin][7]=dqcolor;}}
					repaint();
					}
				}
			}else {//右侧公式列表
				int operator=(evt.getY()-top)/textHeight;//被点的行
				if(operator==0){
					if(DYgongshi==0){
						DYgongshi=1;if(Mtext==null) GSoffset=0;else GSoffset=Mtext.length();	//从什么位置开始读公式
					}
					else {
						if(Mtext!=null && Mtext.length()>GSoffset){
							if(gongshi.length()>1) gongshi=gongshi+'&'+Mtext.substring(GSoffset);
							else gongshi=Mtext.substring(GSoffset);	
							getFormula(gongshi);
						}
						DYgongshi=0;
					}
					repaint();
				}else if(operator==1){
					if( moweiweizhi>chshiweizhi){
						int ipos=Mtext.lastIndexOf(';', moweiweizhi-2);
						String fx_text=FanXiang(Mtext.substring(ipos+1,moweiweizhi));//撤销最后一步
						moweiweizhi=ipos+1;
						painted=true;
						doMove(fx_text);
						painted=false;
						MoveToText(fx_text);
					}
				}else if(operator==2){
					if ( gongshiye>0) gongshiye--;
					repaint();
				}else if(operator==lines+3){
					if ( (gongshiye+1)*lines<FormulaNum) gongshiye++;
					repaint();
				}else if(operator>2 && (operator-3)<lines){
					int modulelength=lines;//本页的公式行数
					if ( (gongshiye+1)*lines>=FormulaNum) modulelength=FormulaNum-gongshiye*lines;
					if(operator-3<modulelength){
					    int dir=1,gongshihao;
	                    if(evt.getButton()==1) {dir= 0;}
						gongshihao=gongshiye*lines+operator-2;
						if(shuru==0){
							shuru=1;
							moweiweizhi=Mtext==null?0:Mtext.length();
						}
						zuogongshi(gongshihao, dir);
						MoveToText(gongshihao,dir);
						DYgongshi=0;
					}
				}
			}
			painted=true;
		}
		evt.consume();
	}
	int mianzhuanhuan(int lin){
		int mianh=0;
	    for (int lin1=0;lin1<12;lin1++){
	    	if(mianzhishi[lin1]==lin){
	    		mianh=lin1; break;	
	    	}
	    }
		return mianh;
	}
	void MoveToText(String spstr){
		String fx_text=FanXiang(spstr);
		if(Mtext!=null){
			if(Mtext.length()>1){
				int ipos=Mtext.lastIndexOf(';', Mtext.length()-2);
				if(fx_text.equals(Mtext.substring(ipos+1))){
					Mtext=Mtext.substring(0,ipos+1);//与最后一步相反则抵消
				}else Mtext=Mtext+spstr;
			}else Mtext=spstr;
		}else Mtext=spstr;
	}

    //记录整体转动，nishizhen为1时是顺时针
    void MoveToText(int dangqianwenben,int nishizhen)
    {
		String zThreeWen = "["+dangqianwenben+"]";
        String zReverseThreeWen = "["+dangqianwenben+"]";
		String sWen=null; //本次转动的字符
		String sReverseWen=null; //反向转动的字符
		if (nishizhen==1)
		{
            sWen=zThreeWen+";";
			sReverseWen=zReverseThreeWen+"';";
		}//顺时
		else
		{
            sReverseWen=zReverseThreeWen+";";
			sWen=zThreeWen+"';";
		}
        if (Mtext!=null)
        {
            if(Mtext.length()>1)
            {
                int iZ=Mtext.lastIndexOf(';',Mtext.length()-2); //上一步的起始位置
                if (sReverseWen.equals(Mtext.substring(iZ+1)))//上一步是反向转动，互相抵消
                    Mtext=Mtext.substring(0,iZ+1); //删除
                else
                    Mtext+=sWen;
            }
            else //充其量只有一个分号
                Mtext=sWen;
        }
        else
            Mtext=sWen;
    }
    //记录面的转动，并与上一步合并
    void MoveToText(int dangqianwenben)
	{
		String sWen="";
        int BiaoshiX=dangqianwenben;
		if(BiaoshiX<24)
		{
			if (zhuandongceng[0]+1==zhuandongceng[1])
			{
				if (zhuandongceng[0]>0) //第一层不写层号
					sWen+=""+zhuandongceng[1] ;
			}
			else
				sWen+=""+(zhuandongceng[0]+1)+zhuandongceng[1];
            sWen+=facename.charAt(mianzhuanhuan(BiaoshiX%12));
		}
		else
		{
            BiaoshiX=dangqianwenben-24;
        	sWen+=""+Character.toLowerCase(facename.charAt(mianzhuanhuan(BiaoshiX%12)));
		}
		if (Mtext!=null)
		{
            if(Mtext.length()>1)
            {
                int iZ=Mtext.lastIndexOf(';',Mtext.length()-2); //上一步的起始位置
                if((iZ+sWen.length()+1)<Mtext.length())
                {
                	if(sWen.equals(Mtext.substring(iZ+1,iZ+sWen.length()+1)))//上一步转的是同一面，合并
                	{
                		if(BiaoshiX>=12)
                		{
                			if ("';".equals(Mtext.substring(iZ+sWen.length()+1))) //上回是逆转
                                sWen+="'2;"; //当前变再次逆转
                        	else if ("'2;".equals(Mtext.substring(iZ+sWen.length()+1))) //上回再次逆转
                                sWen+="2;";
                        	else if ("2;".equals(Mtext.substring(iZ+sWen.length()+1)))
                                sWen+=";";
                        	else if (";".equals(Mtext.substring(iZ+sWen.length()+1))) //上回是顺转
                                sWen="";//当前变删除
                		}
                		else
                		{
                            if ("'2;".equals(Mtext.substring(iZ+sWen.length()+1)))
                                sWen+="';";
                        	else if ("2;".equals(Mtext.substring(iZ+sWen.length()+1)))
                                sWen+="'2;";
                        	else if ("';".equals(Mtext.substring(iZ+sWen.length()+1))) //上回是逆转
                                sWen="";//当前变删除
                            else if (";".equals(Mtext.substring(iZ+sWen.length()+1))) //上回是顺转
                                sWen+="2;";
                		}
						Mtext=Mtext.substring(0,iZ+1)+sWen; //替换上一步
                	}
                	else
                	{
                		if(BiaoshiX>=12)
							Mtext+=sWen+"';";
						else
							Mtext+=sWen+";";
                	}
				}
				else
				{
					if(BiaoshiX>=12)
						Mtext+=sWen+"';";
					else
						Mtext+=sWen+";";
				}
			}
            else //充其量只有一个分号
			{
				if(BiaoshiX>=12)
					sWen+="';";
				else
					sWen+=";";
				Mtext=sWen;
			}
        }
		else
		{
			if(BiaoshiX>=12)
				sWen+="';";
			else
				sWen+=";";
			Mtext=sWen;
		}
	}
    public void mouseMoved(MouseEvent e) {
        int x=e.getX(),y=e.getY();
        String newDescription="Drag the cube with a mouse";
        if(x>=0&&x<width&&y>=height+top&&y<height+top+buttonHeight)
        { //在按钮栏
            buttonPressed=selectButton(x,y);
        	if(buttonPressed>=0)
        		newDescription=buttonDescriptions[buttonPressed];
        	if(buttonPressed==3&&!animating)
        	{
         		newDescription="随机打乱";
			}
		}
        if(newDescription != buttonDescription) {
            buttonDescription=newDescription;
            showStatus(newDescription);
        }
		e.consume();
    }//mouseMoved

     public void keyPressed(KeyEvent e)
     {
     	int key=e.getKeyCode();
		if (key==KeyEvent.VK_SHIFT)
     		shiftkey=1;
		else if (key==KeyEvent.VK_CONTROL)
     		controlkey=1;
		else if (key==KeyEvent.VK_ALT)
     		altkey=1;
     	else if(key==KeyEvent.VK_F3) // 输出操作过程序列
     	{
			lb.setText("操作过程序列");
			lb.setLocation(0,top);
			tf.setText(Mtext);
			tf.setLocation(0,top+20);
			
		}
     	else if(key==KeyEvent.VK_F2) //隐藏文本框，退出颜色编辑
     	{
			lb.setLocation(0,texttop);
			tf.setLocation(0,texttop);
			dangqiancolorpl.setVisible(false);
			pl.setVisible(false);
			colorpl.setVisible(false);
			tczhuangtai=0;
		}
     	else if(key==KeyEvent.VK_F4) //输出初始化序列
     	{
			lb.setText("初始化序列");
			lb.setLocation(0,top);
			tf.setText(initScript);
			tf.setLocation(0,top+20);
		}
     	else if(key==KeyEvent.VK_F5) //输出Discuz代码
     	{
     		shengchengdiscuz();
           	lb.setText("魔方吧Discuz代码");
           	lb.setLocation(0,top);
           	tf.setText(Discuz);
           	tf.setLocation(0,top+20);
		}
		else if(key==KeyEvent.VK_F6) //输出html代码
     	{
     		lb.setText("网页html代码");
           	lb.setLocation(0,top);
           	shengchenghtml();
           	tf.setText(html);
           	tf.setLocation(0,top+20);
		}
		else if(key==KeyEvent.VK_F7) //输出其他参数
     	{
     		lb.setText("其他参数");
           	lb.setLocation(0,top);
           	shengchengqtcs();
           	tf.setText(qtcs);
           	tf.setLocation(0,top+20);
		}
		else if(key==KeyEvent.VK_F8)//重置
		{
        	clear();
            lb.setLocation(0,texttop);
			tf.setLocation(0,texttop);
			dangqiancolorpl.setVisible(false);
			pl.setVisible(false);
			colorpl.setVisible(false);
			tczhuangtai=0;
			repaint();
		}
		else if(key==KeyEvent.VK_F9) //进入颜色编辑
		{
			if(coloredit==1)
			{
            	lb.setLocation(0,texttop);
            	tf.setLocation(0,texttop);
            	dangqiancolorpl.setVisible(true);
            	pl.setVisible(true);
            	colorpl.setVisible(true);
            	for(int a=0;a<zkuaishu;a++)
            		moqiu[a][7]=moqiu[a][6]; //当前颜色作为初始颜色
               	Mtext=null;
               	moweiweizhi=0; chshiweizhi=0; GSoffset=0;
               	initScript=null;
               	tsflag=1;
				tczhuangtai=1;
           	}
		}
        else if(key==KeyEvent.VK_F1)//帮助
        {
			lb.setText("帮助文件");
           	lb.setLocation(0,top);
           	tf.setText("          五魔方演示  版本 1.2\n"+
           	"      示例研究所  作者甲\n"+
           	"操作方法：\n"+
           	"    将鼠标指到要转动面上，单击鼠标：\n"+
           	"    鼠标左键：逆时针转\n"+
           	"    鼠标右键：顺时针转\n"+
					 "    鼠标拖动整体转 ，不改变各面字母符号\n"+
					 "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"+
					 "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n"+
					 "\n"+
					 "当魔方不只一层可转时：\n"+
					 "    Shift+鼠标右键第二层顺时针转\n"+
           	"    Shift+鼠标左键第二层逆时针转\n"+
					 "    Ctrl+鼠标右键一二层顺时针转\n"+
          	"    Ctrl+鼠标右键一二层逆时针转\n"+
					 "\n"+
           	"功能键：F1---调出本帮助菜单\n"+
           	"        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"+
           	"        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"+
           	"        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列，输出的序列没有约简。\n"+
           	"        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"+
           	"        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"+
					 "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"+
           	"        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n" +
           	"        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。");
           	tf.setLocation(0,top+20);
		}
	}
	void shengchengdiscuz() //生成discuz
	{
		Discuz="[wmfjava=450,400]\n";
		for(int i=0;i<11;i++) //除Formula外的页面参数
		{
			if(i!=1)
			{
				String str= getParameter(paramsname[i]);
				if(str!=null)
					Discuz+="[param="+paramsname[i]+"]"+str+"[/param]\n";
			}
		}
		for(int i=0;i<12;i++) //各面颜色
		{
			if (tsflag==0) //颜色未编辑，沿用页面参数
			{
				String str= getParameter("Face"+facename.charAt(i));
				if(str!=null)
				{
					Discuz+="[param=Face"+facename.charAt(i)+"]";
					Discuz+=str;
					Discuz+="[/param]\n";
				}
			}
        	else
        	{
        		Discuz+="[param=Face"+facename.charAt(i)+"]";
        		for(int f=0;f<zkuaishu;f++)
        		{
					if(moqiu[f][5]-1==i)
    					Discuz+=colorn.charAt(moqiu[f][7]); //初始颜色
				} //for
				Discuz+="[/param]\n";
            }
		}
		if(gongshi.length()>2)
			Discuz+="[param=Formula]"+gongshi+"[/param]\n";
		if(initScript!=null)
			Discuz+="[param=initScript]"+initScript+"[/param]\n";
		if(Mtext!=null)
			Discuz+="[param=script]"+Mtext+"[/param]\n";
		Discuz+="[/wmfjava]\n";
	}
	void shengchenghtml() //生成html
	{
		html="<p align=\"center\"><APPLET code=\"WmfPlay.class\" archive=\"WmfPlay.jar\" codebase=\".\" height=580 width=500 />";
		for(int i=0;i<11;i++) //除Formula外的页面参数
		{
			if(i!=1)
			{
				String str= getParameter(paramsname[i]);
				if(str!=null)
					html+="<param name=\""+paramsname[i]+"\" VALUE=\""+str+"\" />\n";
			}
		}
		for(int i=0;i<12;i++) //各面颜色
		{
			if (tsflag==0) //颜色未编辑，沿用页面参数
			{
				String str= getParameter("Face"+facename.charAt(i));
				if(str!=null)
				{
					html+="<param name=\"Face"+facename.charAt(i)+"\" VALUE=\"";
					html+=str+"\" />\n";
				}
			}
        	else
        	{
        		html+="<param name=\"Face"+facename.charAt(i)+"\" VALUE=\"";
        		for(int f=0;f<zkuaishu;f++)
        		{
					if(moqiu[f][5]-1==i)
    					html+=colorn.charAt(moqiu[f][7]); //初始颜色
				} //for
				html+="\" />\n";
            }
		}
		if(gongshi.length()>2)
			html+="<param name=\"Formula\" VALUE=\""+gongshi+"\" />\n";
		if(initScript!=null)
			html+="<param name=\"initScript\" VALUE=\""+initScript+"\" />\n";
		if(Mtext!=null)
			html+="<param name=\"script\" VALUE=\""+Mtext+"\" />\n";
		html+="</APPLET></p>\n";
	}
	void shengchengqtcs() //生成其他参数
	{
		qtcs="";
		for(int i=0;i<11;i++) //跳过Order、Formula、locked、Speed
		{
			if(i!=0&&i!=1&&i!=7&&i!=9)
			{
				String str= getParameter(paramsname[i]);
				if(str!=null)
					qtcs+=paramsname[i]+"="+str+";\n";
			}
		}
		for(int i=0;i<12;i++) //各面颜色
		{
			if (tsflag==0) //颜色未编辑，沿用页面参数
			{
				String str= getParameter("Face"+facename.charAt(i));
				if(str!=null)
				{
					qtcs+="Face"+facename.charAt(i)+"=";
					qtcs+=str+";\n";
				}
			}
        	else
        	{
        		qtcs+="Face"+facename.charAt(i)+"=";
        		for(int f=0;f<zkuaishu;f++)
        		{
					if(moqiu[f][5]-1==i)
    					qtcs+=colorn.charAt(moqiu[f][7]); //初始颜色
				} //for
				qtcs+=";\n";
            }
		}
	}
     public void keyReleased(KeyEvent e)
     {
     	int key=e.getKeyCode();
     	if(key==KeyEvent.VK_SHIFT)
     		shiftkey=0;
     	else if(key==KeyEvent.VK_CONTROL)
     		controlkey=0;
     	else if(key==KeyEvent.VK_ALT)
     		altkey=0;
     }
     public void keyTyped(KeyEvent e){}
     
     public void itemStateChanged(ItemEvent a)
    {
    	int i;
    	for(i=0;i<16;i++)
    	{
        	if (colorbox[i].getState() == true)
           		break;
    	}

        dqc.setBackground(new Color(colors[i][0],colors[i][1],colors[i][2]));
        dqcolor=i;
    	if (tcdk.getState())
			tcfangshi=1;
    	if (tczm.getState())
			tcfangshi=2;
    	if (tcqb.getState())
			tcfangshi=3;
    }
}
