import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;

public final class WmfPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
    private TextArea tf;
    private Label lb;
    private Panel pl;

    private Checkbox tcdk = new Checkbox("单块", cbg, true);
    private Checkbox tczm = new Checkbox("整面", cbg, false), tcqb = new Checkbox("全部", cbg, false);
    private Panel colorpl;
    private CheckboxGroup colorbg = new CheckboxGroup();
    private Checkbox[] colorbox = new Checkbox[16];
    private Panel dangqiancolorpl;
    private Canvas dqc=new Canvas();
    private int tczhuangtai=0, coloredit=0;

    private int kxflag=0,width, height,top,texttop;
    private double da11, da12, da13, da21, da22, da23, da31, da32, da33,
            m_a11, m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33, factor_x, factor_y, xx0, yy0;
    // 魔球各面块颜色
    private int moqiu[][];
    private Point3d dd[]=new Point3d[10], dc[]=new Point3d[10], dt[] =new Point3d[10];
    private int zkuaishu, miankuaishu, kezhuanceng, zhuandongceng[]=new int[2];
    // 魔方的阶数
    private int order;
    private boolean painted;
    // mianzhishi用来指示魔方当前每面方块值
    private int mianzhishi[]={0,1,2,3,4,5,6,7,8,9,10,11}, m_mianzhishi[]=new int[12];
    // 动画转动速度
    private int m_speedC=8;
    private Ellipse2D ellipse[];
    private int buttonBar, buttonHeight, textHeight, tishiHeight;
	private boolean drawButtons=true;
    private boolean outlined = false;
    private int lines;
    private int gongshiye;  // 公式列表当前页
    private Color bgColor, bgColor2, hlColor, buttonBgColor;
    private int	hex[]=new int[6];

	private boolean hlflag;
    // 魔方公式和辅助说明指针
    private int MoveNum=0, MoveDNum=0, MkuohaoNum=0;
    private String Moves[], Mshuoming[];
    private int MoveBS[][], MoveKH[][], Mtop;
    private int InitMoveNum=0, InitMoveDNum=0, IMkuohaoNum=0 ;
    private String InitMoves[];
    private int InitMoveBS[][], InitMoveKH[][];
    private int FormulaNum=0, Ftop;
    private int MoveIndex;
    private String gongshi;
    private int DYgongshi, moweiweizhi, chshiweizhi;

	private Thread animThread = null;
    private int moveDir;
	private boolean interrupted;
	private boolean doFormula;
	private boolean edited;
	private boolean Formulaend;
	private int olddir;
    private String Mtext;
    private String initScript;

    static int controlkey;

	public void init() {
		kxflag=0;
		order = 3;
		// Only digit characters are read and the rest are skipped, so "1a2" gives 12; a value
		// outside 0 to 18 keeps the default of 3.
		String tmp=getParameter("Order");
		if( tmp!=null )
		{   int i, n=0;
			for(i=0; i<tmp.length(); i++)
				if( tmp.charAt(i)>='0' && tmp.charAt(i)<='9' )
					n=n*10+tmp.charAt(i)-'0';
			// 只接受 0 -- 18 的阶数
			if( n>=0 && n<19 )order=n;
		}
		// Default turning range is layer 0 up to 1, the outer layer only; the random scramble
		// below changes it and then restores this.
		zhuandongceng[0]=0; zhuandongceng[1]=1;
		makepoint();
		makemian();
        makelunhuan();
		for (int k=0; k<10; k++) dd[k]=new Point3d();
		for (int k=0; k<10; k++) dc[k]=new Point3d();
		for (int k=0; k<10; k++) dt[k]=new Point3d();

        Mtop=-1; Ftop=-1;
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
		// A character that is not a hex digit leaves that hex slot at its earlier value, because
		// hex is shared by every colour parameter; "ff8000" gives (255,128,0).
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))=="0123456789abcdef".charAt(n) ) {
				hex[k]=n; break;
			}
			bgColor=new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
		}else
			bgColor=new Color(240, 220, 255);

		tmp=getParameter("butbgcolor");
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))=="0123456789abcdef".charAt(n) ) {
				hex[k]=n; break;
			}
			buttonBgColor=new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
		}else
			buttonBgColor=bgColor;

		tmp=getParameter("hlcolor");
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))=="0123456789abcdef".charAt(n) ) {
				hex[k]=n; break;
			}
			hlColor=new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
		}else
			hlColor=Color.RED;

        tmp=getParameter("bgColor2");
		if( tmp!=null && tmp.length()==6 ){
			for(int k=0;k<6;k++)
			for(int n=0;n<16;n++)
			if( Character.toLowerCase(tmp.charAt(k))=="0123456789abcdef".charAt(n) ) {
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
	        if( Character.toLowerCase(tmp.charAt(6*k+i))=="0123456789abcdef".charAt(n) ) {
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
        	// Only speeds 2 to 19 are accepted; anything else keeps 8.
        	if( n>1 && n<20 )
        		m_speedC=n;
        }
        coloredit=0;
        tmp=getParameter("coloredit");
        if( tmp!=null && "Y".equalsIgnoreCase(tmp))	coloredit=1;
        for(int i=0;i<12;i++){
        	// Face codes use only lowercase hex digits, and other characters leave that block
        	// unchanged.
        	tmp=getParameter("Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i) );
        	if( tmp!=null ){
 	       		k=Math.min(miankuaishu, tmp.length());
    	   		// For odd orders the first character goes to row i of moqiu, and the rest follow
    	   		// from row 12 on, miankuaishu-1 rows per face; for i=1, j=1 that is row
    	   		// miankuaishu+11.
    	   		if( order>1 && order%2==1 ){
					if( k>0 ){
						int n="0123456789abcdef".indexOf(tmp.charAt(0));
						if( n>=0 )	moqiu[i][6]=n;
					}
        	    	for(int j=1;j<k;j++){
            		    int n="0123456789abcdef".indexOf(tmp.charAt(j));
						if( n>=0 )
						moqiu[i*(miankuaishu-1)+j+11][6]=n;
          			}
        		}else{
        	    	for(int j=0;j<k;j++){
            		    int n="0123456789abcdef".indexOf(tmp.charAt(j));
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
		// With no formula but an initScript, Moves becomes the init moves in reverse order, each
		// inverted, so playing them undoes the initScript.
		if( MoveNum==0 && InitMoveNum!=0 ){
			MoveNum=InitMoveNum; MoveDNum=InitMoveDNum; MkuohaoNum=IMkuohaoNum ;
			Moves=new String[MoveNum+2]; Mshuoming=new String[MoveDNum+2];
			MoveBS=new int[MoveDNum+2][2]; MoveKH=new int[MkuohaoNum+2][4];
			// A -1 in the first two columns marks an unused bracket slot.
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
			// Bracket ranges are mirrored, [s,e] becoming [MoveNum-e, MoveNum-s]; with 10 moves,
			// [2,5] becomes [5,8]. Scanning i downward keeps them ordered by their new start.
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
		// "0" hides the bar and "2", or having no moves, selects layout 2; any other value keeps
		// layout 1.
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
		// Layer selector circles appear only when more than two layers can turn, 20 pixels apart
		// from y=60.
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
		// What remains after the title lines, the hint lines and the button bar is the drawing
		// area; the cube scale is half of the smaller of its height and the usable width.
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
				// Each draw picks face j=c%12 and d=c/12, turn kind d%4 and layer d/4; c=29 gives
				// face 5, kind 2, layer 0, so "R';".
				int n=60*kezhuanceng;k=12*kezhuanceng*4;
				for (int i=0; i<n; i++){
					int c=(int)(Math.floor(Math.random()*k));
					int d=c/12, j=c%12, s=d%4;
					d/=4; zhuandongceng[0]=d; zhuandongceng[1]=d+1;
					String strFace=(d>0?""+(1+d):"");
					if( s==0){
						strFace+=("UFLJBRWVZYXDufljbrwvzyxd".charAt(j))+";";
						lunhuanczf(j);
					}
					else if( s==1){
						strFace+=("UFLJBRWVZYXDufljbrwvzyxd".charAt(j))+"2;";
						lunhuanczf(j);
						lunhuanczf(j);
					}
					else if( s==2){
						strFace+=("UFLJBRWVZYXDufljbrwvzyxd".charAt(j))+"';";
						lunhuancz(j);
					}
					else{
						strFace+=("UFLJBRWVZYXDufljbrwvzyxd".charAt(j))+"'2;";
						lunhuancz(j);
						lunhuancz(j);
					}
					initScript+=strFace;
				}
				zhuandongceng[0]=0; zhuandongceng[1]=1;
			}
		}
        // Column 7 keeps the colours after the initial moves and scramble, as the state to return
        // to.
        for(int index=0;index<zkuaishu;index++)
        moqiu[index][7]=moqiu[index][6];
		// Keeps the view orientation set by SpinZ and SpinX as the starting orientation.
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
		// Painting is skipped until this flag is set, so nothing is drawn before setup completes.
		kxflag=1;
	}

	public void destroy() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
        tf.removeKeyListener(this);
		removeKeyListener(this);
	}
	public void paint(Graphics g) {
		// The centring offset is clamped to 0 when the text is wider than the applet.
		int base=(width-g.getFontMetrics().stringWidth("五魔方演示  版本 1.2"))/2;
		if( base<0 ) base=0; drawString(g, "五魔方演示  版本 1.2", base, textHeight);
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
		// Paints at once on the applet's own Graphics instead of queueing a repaint.
		if( kxflag==1 )  paint(getGraphics());
	}
	public void update(Graphics g) {
		if( kxflag==1 ) paint(g);
	}
	public void start()  { }
	public void stop()  { }


    // 用于暂停操作
	private void sleep(int time){
	synchronized(animThread){
		// A notify on animThread ends the wait early, and wait(0) has no timeout; an interrupt
		// only sets the flag.
		try { animThread.wait( time ); }
		catch (InterruptedException e)  { interrupted=true; }
	}
	}


}
