import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

public final class WmfPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
	private int dqcolor=1,tcfangshi=1;	//1-只涂当前魔块，2-涂同一面上的魔块，其他-涂所有魔块
	private int tczhuangtai=0;	//0-使用转动功能，1-使用颜色编辑功能
	private int width, height;
	private int top;
	/**
	 * Per block: columns 0-4 vertex indices, 5 face number, 6 and 7 colour.
	 */
	private int[][] moqiu;				//魔球数据，包括顶点序号、面序号和颜色
	private Point3d[] points;					//魔球顶点坐标
	private MianXZ[] Mxz=new MianXZ[13];  //魔球各面是否可见，下标1-12，0不用
	private Point3d[] dd=new Point3d[10];	//dd存显示变换后的顶点坐标，dc缓冲变换前的顶点坐标
	private Point3d[] dc=new Point3d[10];
	private int[] xpoints=new int[10],ypoints=new int[10];
	private int zkuaishu;		//魔球上的小块数量
	private int kezhuanceng;		   //能在一轴上转动的层数
	/**
	 * Half-open: layers from [0] up to but not including [1].
	 */
	private int []zhuandongceng=new int[2];   //要转的层，起止
	private int order;
	private int prevx, prevy;  //上一次鼠标位置
	private int lastX, lastY;  //鼠标按下时坐标
	private int lastDragX,lastDragY;
	private boolean painted;  //是否已完成一次绘画
	static int shiftkey,controlkey,altkey;
	private int[] mianzhishi={0,1,2,3,4,5,6,7,8,9,10,11};
	private Ellipse2D[] ellipse;
	private boolean lianxuan;  //是否连选层面
	private int[][] moqiu1;

	private boolean drawButtons = true;       // 根据此值看是否需要画按钮本身
	private boolean pushed;                   // the current button press state
	private int buttonPressed = -1;           // 被按下的按钮序号，-1表示没有
	private int textHeight, lines;			  // lines: 能显示的公式行数
	private int gongshiye=0;				  //公式列表当前页
	private int moveFlag  = 0;
	private boolean hlflag;
	private int MoveNum=0, MkuohaoNum=0;
	private String[] Moves;                   // 速算步骤
	/**
	 * Columns: 0 first step inside the bracket, 1 the step index just past it, 2 repeat count, 3
	 * repeats still left (0 while the bracket is not open).
	 */
	private int[][] MoveKH;					  // 速算中的括弧
	/**
	 * Stack of open bracket indices; its 15 entries limit the nesting depth.
	 */
	private int[] Mkuohaozhan=new int[15];  //速算括弧栈
	private int Mtop; //速算括弧栈顶
	private int FormulaNum=0, FkuohaoNum=0;
	private String[] Formula;                   // 公式步骤
	/**
	 * Row n holds formula n's first step in Formula (column 0) and its first bracket in FormulaKH
	 * (column 1); row n+1 marks where formula n ends.
	 */
	private int[][] FormulaBS;					  // 各公式的起点
	/**
	 * Same column layout as MoveKH, with indices into Formula.
	 */
	private int[][] FormulaKH;					  // 公式中的括弧
	private int[] Fkuohaozhan=new int[15];  //公式括弧栈
	private int Ftop;
	private int MoveIndex, FormulaIndex;                 //指向下一个要转的步骤
	private int Fkhindex, Mkhindex, Fhao;								 //指向前括弧
	private String gongshi;
	private int DYgongshi, GSoffset;
	private int shuru;  //是否在输入公式
	private int moweiweizhi, chshiweizhi;
	private boolean animating;						  // 指转动过程
	private Thread animThread = null;    	  // Runs the animation.
	private int moveDir;						  // 正向、逆向移动
	private boolean moveOne, moveAnimated, dragging;
	private boolean mirrored,interrupted,restarted;		  //镜像，中断，重设
	private boolean doFormula;
	private boolean endflag;
	private boolean edited;
	private boolean FormulaDir;  //正在进行某个公式，其方向，是公式本身，还是其逆
	private int xianshi;
	private boolean Formulaend;
	private int olddir;
	private String Mtext;

	public void run() {
		// The run() method executed by the animation thread.
		synchronized(animThread) {
			interrupted = false;
			do {
				// A restart round notifies the waiting thread and waits again without playing any
				// moves.
				if (restarted)
					animThread.notify();
				
				try {
					animThread.wait();                // Suspend thread, waiting to be restarted.
				}
				catch (InterruptedException e) {
					// An interrupt ends the thread.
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
								// Several brackets can open at the same step; each one not already
								// counting gets its repeat count and is pushed.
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
								// Only with moveFlag 0 is each step drawn and followed by a 33 ms
								// pause; otherwise steps run without redraw.
								if(moveFlag  == 0) sleep(33); 
								FormulaIndex++;
								// While repeats remain, jump back to the start of the innermost
								// bracket; otherwise pop it and test the enclosing one, since
								// nested brackets can end at the same step.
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
								// Going backwards the counter rises instead: until it reaches the
								// repeat count, jump to the bracket end, then reset it to 0 so a
								// later pass starts fresh.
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
									
									// Open the brackets that end at the step about to be undone,
									// scanning from the innermost open one up to the next
									// formula's first bracket.
									while(knum<FormulaBS[Fhao+1][1]){
										if(FormulaIndex==FormulaKH[knum][1]){
											if(FormulaKH[knum][3]==0){
												Ftop++; 
												Fkuohaozhan[Ftop]=knum;
											}
										}
										knum++;
									}
									// Backwards the index drops before the step is undone;
									// forwards it rises after the step. Either way it points at
									// the next step in forward order.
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
										// After the digits one character is skipped and the next
										// one, if any, sets the direction: for "[12]'" num is 12
										// and the quote selects the inverse formula.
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
												// An inverse formula plays from its end with moveDir
												// reversed; the direction is flipped back when the
												// formula finishes.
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
								// Formulaend was set by the last formula step, so the "[n" entry
								// that started the formula is not replayed; this pass only moves
								// MoveIndex past it.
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
									// Open the brackets that end at the step about to be undone,
									// scanning past the innermost open one.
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
												// Backwards, a plain formula plays from its end, and
												// an inverse one plays forward from its start with
												// moveDir flipped until it ends.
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
							// Only a run that reached the end of the steps clears hlflag.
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
			// Only buttons 0 and 7 clear the pressed index on release; for animation buttons it
			// stays set until the run loop resets it when moves stop.
			if(xianshi==1) buttonPressed = -1;
			drawButtons(getGraphics());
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
               		drawButtons(getGraphics());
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
					drawButtons(getGraphics());
					xianshi=1;
				}else {
               		drawButtons = true;
               		drawButtons(getGraphics());
               		startAnimation(buttonAction[buttonPressed]);  
               	}
		}
        evt.consume();
	}

	public void mouseDragged(MouseEvent evt) {
		int x =evt.getX();
		int y =evt.getY();
        if (pushed) return;  // if a button was pushed don't move the cube.
		// painted is false while a frame is drawn, so drags arriving meanwhile only update the
		// previous position.
		if(dragging && prevy> top&& prevy<height+top && painted==true) {//拖动转动整个魔球
	        painted=false;
			// With a 360-pixel-wide applet, a 10-pixel vertical drag spins 10 degrees about x.
			double degrees1 =  (y - prevy) * (360.0 / (getSize().width));
			double degrees2 =  -(x - prevx) * (360.0/(getSize().height));
			SpinX(degrees1);
			SpinY(degrees2);
			Graphics g = getGraphics();
    		xianshimq(g);	
    		drawButtons(g);
		    painted=true;
	    }
		prevx=x; prevy=y;
      	evt.consume();
	}
	public void mouseClicked(MouseEvent evt){
		if (animating==false && painted==true){ //图片画完,没在动
			painted=false;

			// The 30-pixel strip on the right is the formula list.
			if(evt.getX()<=width-30 ){
				if (tczhuangtai==0){
					int ky=-1;	//看是否选到了某一层
					if (kezhuanceng>2){
						for (int c=0;c<kezhuanceng;c++){
							if( ellipse[c].contains(evt.getPoint().x,evt.getPoint().y-top)) {ky=c;break;}
				        }
				    }
					if(ky!=-1){
				    	// The first click on a layer selects it alone and arms range mode; a
				    	// second click widens the range to take in that layer.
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
				    // Each visible pentagonal face is projected to the screen and the first one
				    // containing the click wins; click y is shifted by top to match the drawing.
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
						// Face numbers are 0-11 for other buttons and 12-23 for button 1; with
						// alt, 24 more is added when recorded.
						if(evt.getButton()==1) mianh=mianh+12;
						if(altkey==1) {
							painted=true;
							// Recording a click move ends formula input and moves the undo limit
							// chshiweizhi to the end of the text.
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
							// Blocks have 4 corners, except that for odd orders above 1 the first
							// 12 blocks have 5.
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
				// Rows: 0 toggles recording, 1 undoes, 2 and lines+3 turn the page, 3 to lines+2
				// list formulas.
				int operator=(evt.getY()-top)/textHeight;//被点的行
				if(operator==0){
					if(DYgongshi==0){
						// The first click remembers where the new formula starts in Mtext; the
						// second parses the text added since then, joined to earlier ones with
						// '&'.
						DYgongshi=1;if(Mtext==null) GSoffset=0;else GSoffset=Mtext.length();	//从什么位置开始读公式
					}
					else {
						if(Mtext.length()>GSoffset){
							if(gongshi.length()>1) gongshi=gongshi+'&'+Mtext.substring(GSoffset);
							else gongshi=Mtext.substring(GSoffset);	
							getFormula(gongshi);
						}
						DYgongshi=0;
					}
					repaint();
				}else if(operator==1){
					if( moweiweizhi>chshiweizhi){
						// Steps end with ';', so searching from moweiweizhi-2 skips the last
						// step's own terminator: for "A;B;" with moweiweizhi 4 the step taken is
						// "B;".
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
					// The last page holds the remainder: with 10 lines and 23 formulas, page 2
					// shows 3 rows.
					if ( (gongshiye+1)*lines>=FormulaNum) modulelength=FormulaNum-gongshiye*lines;
					if(operator-3<modulelength){
					    int ireadphicode=1,igongshiName;
	                    if(evt.getButton()==1) {ireadphicode= 0;}
						// Formula numbers are 1-based: row 3 of page 0 is formula 1.
						igongshiName=gongshiye*lines+operator-2;
						if(shuru==0){
							shuru=1;
							moweiweizhi=Mtext==null?0:Mtext.length();
						}
						zuogongshi(igongshiName, ireadphicode);
						MoveToText(igongshiName,ireadphicode);
						DYgongshi=0;
					}
				}
			}
			painted=true;
		}
		evt.consume();
	}
	/**
	 * Returns the position of lin in mianzhishi, or 0 if absent; with the table as initialised
	 * this is lin itself.
	 */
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
				// Adding the inverse of the last recorded step removes that step instead, so
				// "A;B;" plus the inverse of "B;" becomes "A;". With only one step ipos is -1 and
				// the whole text is compared.
				int ipos=Mtext.lastIndexOf(';', Mtext.length()-2);
				if(fx_text.equals(Mtext.substring(ipos+1))){
					Mtext=Mtext.substring(0,ipos+1);//与最后一步相反则抵消
				}else Mtext=Mtext+spstr;
			}else Mtext=spstr;
		}else Mtext=spstr;
	}
}
