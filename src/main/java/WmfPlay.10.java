import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class WmfPlay extends Applet 
	implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener
{
    private TextArea tf; //输出文本框
    private Label lb; //文本框标题
    private Panel pl;
    private Checkbox tcdk = new Checkbox("单块",cbg,true);//单块涂色
    private Checkbox tczm = new Checkbox("整面",cbg,false);//整面涂色
    private Checkbox tcqb = new Checkbox("全部",cbg,false);//全部涂色
    //设置颜色的控件
    private Panel colorpl;
    private Checkbox colorbox[]=new Checkbox[16];
	private Panel dangqiancolorpl;
    private Canvas dqc=new Canvas();
    private int dqcolor=1;
    private int tcfangshi=1;//涂色方式 1单块 2整面 3全部
    private int tczhuangtai = 0;//涂色状态 0关闭 1颜色编辑
    private int tsflag=0;//1：颜色已编辑，输出当前颜色而不是页面参数
    private int coloredit=0;
    private int width,height,top,texttop;
    /**
     * Column 7 must stay in 0..15, because exports write it as one hex digit.
     */
    private int[][] moqiu; // 小方块参数：[5] 所在面编号(从1开始)，[6] 当前颜色，[7] 初始颜色
    private int zkuaishu; //总块数，从0到总数-1循环
    private int[] zhuandongceng = new int[2]; // 转动层范围
    private int buttonHeight;
    private int buttonPressed=-1;
    private String buttonDescription = "";
    private String gongshi; // 公式
    private boolean animating; // 是否正在执行动画
    private String Mtext; //记录转动过程
    private String initScript; //初始化序列
	private String Discuz,html,qtcs; //Discuz代码，html文件，和其他参数
    private static final String[] paramsname = {"Order","Formula","fonttype","bgcolor","butbgcolor","hlcolor","bgColor2",
                                               "locked","colors","Speed","buttonbar"};
    static int shiftkey;
    static int controlkey;
    static int altkey;
    //记录整体转动，nishizhen为1时是顺时针
    void MoveToText(int dangqianwenben,int nishizhen)
    {
		String zThreeWen = "["+dangqianwenben+"]";
        String zReverseThreeWen = "["+dangqianwenben+"]";
		String sWen=null; //本次转动的字符
		String sReverseWen=null; //反向转动的字符
		if (nishizhen==1)
		{
            // Whole-cube moves are stored as "[n];" or "[n]';" so they cannot be mistaken for face
            // steps.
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
                // Searching from length-2 skips the trailing ';' and finds where the last step
                // starts. With only one step, iZ is -1 and the whole text is compared.
                int iZ=Mtext.lastIndexOf(';',Mtext.length()-2); //上一步的起始位置
                // The inverse of the last step cancels it. For example, "R;[3];" followed by the
                // reverse of 3 becomes "R;".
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
            // Layer prefix: a single layer writes only the outer layer's number and layer 1 writes
            // none, so {1,2} gives "2". A span writes first+1 then last, so {0,2} gives "12".
            sWen+="UFLJBRWVZYXDufljbrwvzyxd".charAt(mianzhuanhuan(BiaoshiX%12));
		}
		else
		{
            // Codes 24 and above write the lowercase letter. After subtracting 24, 0..11 are
            // clockwise and 12..23 are prime, the same split as face codes below 24.
            BiaoshiX=dangqianwenben-24;
        	sWen+=""+Character.toLowerCase("UFLJBRWVZYXDufljbrwvzyxd".charAt(mianzhuanhuan(BiaoshiX%12)));
		}
		if (Mtext!=null)
		{
            if(Mtext.length()>1)
            {
                int iZ=Mtext.lastIndexOf(';',Mtext.length()-2); //上一步的起始位置
                // A merge needs the previous step to be longer than sWen plus the separator, so
                // that a suffix is left to compare.
                if((iZ+sWen.length()+1)<Mtext.length())
                {
                	// Merging walks a five-step cycle of quarter turns: ";" is 1, "2;" is 2, "'2;"
                	// is 3, "';" is 4, and reaching 5 deletes the step. For example, "R2;"
                	// followed by a clockwise R becomes "R'2;".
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
						// Merging replaces the previous step in place. An empty sWen means the
						// turns cancelled and the step is dropped.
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
        // The button bar is the strip of buttonHeight pixels just below the cube area.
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
        // The status bar is written only when the description object changes, so plain mouse
        // movement does not keep resetting it.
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
			// Moving the label and text area to texttop takes them out of the cube's view.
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
			// Colour editing only starts when coloredit is 1.
			if(coloredit==1)
			{
            	lb.setLocation(0,texttop);
            	tf.setLocation(0,texttop);
            	dangqiancolorpl.setVisible(true);
            	pl.setVisible(true);
            	colorpl.setVisible(true);
            	// The current colours become the initial colours. The old scripts are cleared
            	// because they described the earlier start state.
            	for(int a=0;a<zkuaishu;a++)
            		moqiu[a][7]=moqiu[a][6]; //当前颜色作为初始颜色
               	Mtext=null;
               	initScript=null;
               	// tsflag=1 makes every export write per-sticker colours instead of page
               	// parameters.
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
		// Index 1 (Formula) is skipped here and written after the face colours, and only when it
		// is longer than 2 characters.
		for(int i=0;i<11;i++) //除Formula外的页面参数
		{
			if(i!=1)
			{
				String str= getParameter(paramsname[i]);
				if(str!=null)
					Discuz+="[param="+paramsname[i]+"]"+str+"[/param]\n";
			}
		}
		// Only the first 12 letters, the uppercase ones, name face parameters.
		for(int i=0;i<12;i++) //各面颜色
		{
			if (tsflag==0) //颜色未编辑，沿用页面参数
			{
				String str= getParameter("Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i));
				if(str!=null)
				{
					Discuz+="[param=Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i)+"]";
					Discuz+=str;
					Discuz+="[/param]\n";
				}
			}
        	else
        	{
        		Discuz+="[param=Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i)+"]";
        		// Each sticker on face i+1 adds one hex digit of its initial colour, in moqiu
        		// order. Column 5 is 1-based, hence the -1.
        		for(int f=0;f<zkuaishu;f++)
        		{
					if(moqiu[f][5]-1==i)
    					Discuz+="0123456789abcdef".charAt(moqiu[f][7]); //初始颜色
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
		// Uses the same parameter order and Formula rule as the Discuz export.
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
				String str= getParameter("Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i));
				if(str!=null)
				{
					html+="<param name=\"Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i)+"\" VALUE=\"";
					html+=str+"\" />\n";
				}
			}
        	else
        	{
        		html+="<param name=\"Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i)+"\" VALUE=\"";
        		for(int f=0;f<zkuaishu;f++)
        		{
					if(moqiu[f][5]-1==i)
    					html+="0123456789abcdef".charAt(moqiu[f][7]); //初始颜色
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
		// Indices 0, 1, 7 and 9 are Order, Formula, locked and Speed.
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
				String str= getParameter("Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i));
				if(str!=null)
				{
					qtcs+="Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i)+"=";
					qtcs+=str+";\n";
				}
			}
        	else
        	{
        		qtcs+="Face"+"UFLJBRWVZYXDufljbrwvzyxd".charAt(i)+"=";
        		for(int f=0;f<zkuaishu;f++)
        		{
					if(moqiu[f][5]-1==i)
    					qtcs+="0123456789abcdef".charAt(moqiu[f][7]); //初始颜色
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
    	// The first checked box decides the colour, and its index 0..15 matches one hex digit in
    	// the exports.
    	for(i=0;i<16;i++)
    	{
        	if (colorbox[i].getState() == true)
           		break;
    	}

        dqc.setBackground(new Color(colors[i][0],colors[i][1],colors[i][2]));
        dqcolor=i;
    	// The painting-mode boxes share a group, so at most one of them sets tcfangshi.
    	if (tcdk.getState())
			tcfangshi=1;
    	if (tczm.getState())
			tcfangshi=2;
    	if (tcqb.getState())
			tcfangshi=3;
    }
}
